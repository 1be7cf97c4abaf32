/*
 * Callback given the deck types parsed by DecksTypeModel.getTypeDecks, or an empty list when there
 * is no data or the read is cancelled.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.DecksTypeModel;

import java.util.List;

public interface DecksTypeListener {
    void getDecksType(List<DecksTypeModel> decksType);
}
