/*
 * Callback interface with one method reporting a single boolean outcome, ok.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces;

public interface ProcessVideoListener {
    void processVideo(boolean ok);
}
