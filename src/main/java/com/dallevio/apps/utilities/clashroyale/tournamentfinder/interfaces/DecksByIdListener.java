/*
 * Callback given the DecksModel list that DecksTypeModel.getDecksById builds, empty when the read
 * is cancelled.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.DecksModel;

import java.util.List;

public interface DecksByIdListener {
    void getDecksById(List<DecksModel> decks);
}
