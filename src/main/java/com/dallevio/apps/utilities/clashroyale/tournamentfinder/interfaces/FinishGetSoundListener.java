package com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces;

/**
 * Reports whether fetching a sound succeeded, together with the path it was saved to.
 */
public interface FinishGetSoundListener {
    void getSound(boolean success, String path);
}
