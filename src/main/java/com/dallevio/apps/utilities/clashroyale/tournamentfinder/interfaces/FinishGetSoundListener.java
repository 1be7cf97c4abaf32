package com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces;

/**
 * Reports whether fetching a sound succeeded, together with the sound string.
 */
public interface FinishGetSoundListener {
    void getSound(boolean success, String sound);
}
