/*
 * Plain holder for one deck entry of a profile: a game mode, an ids string and a type, each
 * defaulting to an empty string rather than null.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.model;

public class DeckProfileModel {
    private String gameMode = "";
    private String ids = "";
    private String type = "";

    public String getGameMode() {
        return gameMode;
    }

    public String getIds() {
        return ids;
    }

    public String getType() {
        return type;
    }

    public void setGameMode(String gameMode) {
        this.gameMode = gameMode;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setType(String type) {
        this.type = type;
    }
}
