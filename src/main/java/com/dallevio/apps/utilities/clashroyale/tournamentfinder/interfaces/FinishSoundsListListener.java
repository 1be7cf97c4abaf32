/*
 * Callback interface with one method receiving a list of SoundsModel entries.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.SoundsModel;

import java.util.List;

public interface FinishSoundsListListener {

    void FinishGetList(List<SoundsModel> sounds);
}
