/*
 * Callback interface with one method taking a player tag string.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces;

public interface SearchPlayerByTag {
    void searchPlayerByTag(String tag);
}
