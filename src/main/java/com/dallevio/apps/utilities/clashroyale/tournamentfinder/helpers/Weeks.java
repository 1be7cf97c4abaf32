package com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable holder for one week's amount with a UI checked flag.
 */
public class Weeks implements Serializable {

    int week=0;
    double amount=0.0;
    boolean checked;

    public Weeks(){

    }


    /**
     * Produces a single-entry map keyed by the week number as a string; for example, week 3 and
     * amount 2.5 give {"3": 2.5}. The checked flag is left out.
     */
    public Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put(String.valueOf(week), amount);
        return result;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
