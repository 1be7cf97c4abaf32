package com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces;

/**
 * Called with a sound's file name, its category and its title.
 */
public interface ClickSoundListener {
    void onClickSound(String file, String type, String title);
}
