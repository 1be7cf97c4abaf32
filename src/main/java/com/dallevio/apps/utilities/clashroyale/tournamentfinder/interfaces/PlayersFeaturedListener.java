/*
 * Callback interface with one method that receives the full list of PlayerFeaturedModel entries at
 * once.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.PlayerFeaturedModel;

import java.util.List;

public interface PlayersFeaturedListener {
    void finishFirebasePlayersFeatured(List<PlayerFeaturedModel> playerFeaturedModels);
}
