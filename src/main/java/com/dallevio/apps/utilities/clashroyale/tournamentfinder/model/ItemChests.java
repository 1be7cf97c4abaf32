/*
 * Simple holder pairing a chest string with its value string, set through the constructor or the
 * setters.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.model;

public class ItemChests {
    public ItemChests(String chest, String valueChest) {
        this.chest = chest;
        this.valueChest = valueChest;
    }

    /**
     * Field initializers run before the constructor body, so the constructor's arguments replace
     * these empty defaults.
     */
    private String chest = "";
    private String valueChest="";


    public String getChest() {
        return chest;
    }

    public String getValueChest() {
        return valueChest;
    }

    public void setChest(String chest) {
        this.chest = chest;
    }

    public void setValueChest(String valueChest) {
        this.valueChest = valueChest;
    }
}
