package com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces;

/**
 * Callback that hands over a name together with an int labelled uri.
 */
public interface ChangeBrawlerListener {
    void ChangeBrawker(String name, int uri);
}
