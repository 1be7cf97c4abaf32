/*
 * Callback interface with one method reporting a single boolean outcome, ok.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces;

public interface FinishFirebaseListener {
    void finishFirebase(boolean ok);
}
