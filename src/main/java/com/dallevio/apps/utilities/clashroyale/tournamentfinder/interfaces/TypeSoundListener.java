package com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces;

import androidx.annotation.Nullable;

/**
 * typeSound reports an int type; setSound asks to share (true) or set as ringtone (false) a sound file
 * of a category, and may pass null for either.
 */
public interface TypeSoundListener {
    void typeSound(int type);
    void setSound(boolean share, @Nullable String fileName, @Nullable String type);
}
