package com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces;

import androidx.annotation.Nullable;

/**
 * typeSound reports an int type; setSound may pass null for uri and url.
 */
public interface TypeSoundListener {
    void typeSound(int type);
    void setSound(boolean okReturn, @Nullable String uri, @Nullable String url);
}
