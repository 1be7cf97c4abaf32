/*
 * Callback interface with one method that receives the full list of PaidTournamentModel entries at
 * once.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.PaidTournamentModel;

import java.util.List;

public interface FinishPaidTournamentListener {

    void finishFirebasePaidTournamentModels(List<PaidTournamentModel> paidTournamentModels);
}
