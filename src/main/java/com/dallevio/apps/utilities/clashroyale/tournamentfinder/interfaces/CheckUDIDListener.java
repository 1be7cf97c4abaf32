/*
 * Callback interface with one method taking a single boolean, isFree.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces;

public interface CheckUDIDListener {
    void checkUDIDFromFirebase(boolean isFree);
}
