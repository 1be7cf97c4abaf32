package com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces;

/**
 * Called when the rewarded popup closes, with a flag telling whether the user may go on.
 */
public interface FinishVideo {
    void finish(boolean watched);
}
