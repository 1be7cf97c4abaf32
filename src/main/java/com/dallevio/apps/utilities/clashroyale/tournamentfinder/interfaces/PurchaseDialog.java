/*
 * Callback interface with one method taking a single boolean, Bought.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces;

public interface PurchaseDialog {
     void PurchaseDialogFinish(boolean Bought);
}
