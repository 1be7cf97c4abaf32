package com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces;

/**
 * Called with the lower-case name of the tapped list entry and its position.
 */
public interface ChangeBrawlerListener {
    void ChangeBrawker(String name, int position);
}
