package com.dallevio.apps.utilities.clashroyale.tournamentfinder.model;

/**
 * One deck of a deck type: name, average elixir, win rate text (such as "55%", empty when
 * unknown) and the card ids joined with ";".
 */
public class DecksModel {
    private String name = "";
    private float elixir;
    private String wins = "";
    private String ids = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getElixir() {
        return elixir;
    }

    public void setElixir(float elixir) {
        this.elixir = elixir;
    }

    public String getWins() {
        return wins;
    }

    public void setWins(String wins) {
        this.wins = wins;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }
}
