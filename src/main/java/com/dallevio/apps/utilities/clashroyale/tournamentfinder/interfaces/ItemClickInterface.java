/*
 * Callback for a click on a list position and for a delete that takes no arguments.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces;

public interface ItemClickInterface {

    void onItemClicked(int pos);
    void onItemDelete();

}
