/*
 * Callback with two separate methods, one receiving a single ProfileModel and the other receiving
 * a list of DeckProfileModel entries.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.DeckProfileModel;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.ProfileModel;

import java.util.List;

public interface ProfileListener {

    void getProfile(ProfileModel profileModel);
    void getDecksProfile(List<DeckProfileModel> decksProfile);
}
