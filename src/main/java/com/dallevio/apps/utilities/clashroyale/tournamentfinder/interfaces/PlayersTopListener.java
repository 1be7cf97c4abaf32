/*
 * Callback interface with one method that receives the full list of PlayerTopModel entries.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.PlayerTopModel;

import java.util.List;

public interface PlayersTopListener {
    void finishFirebasePlayersTop(List<PlayerTopModel> playerTopModels);
}
