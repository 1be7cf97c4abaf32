package com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces;

/**
 * Called when finished, with a flag telling whether this was the first run.
 */
public interface FinishVideo {
    void finish(boolean isFirst);
}
