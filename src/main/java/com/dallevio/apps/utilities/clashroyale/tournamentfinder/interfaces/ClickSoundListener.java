package com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces;

/**
 * Called with a name, a url and a sound string, all passed as text.
 */
public interface ClickSoundListener {
    void onClickSound(String Name, String url, String sound);
}
