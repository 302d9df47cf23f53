/*
 * Mutable holder for three strings and a list of Trains, each read and written only through a
 * plain getter/setter pair, with no validation or derived values.
 */
package com.brivetec.railinfo.model.CancelTrains;

import java.util.ArrayList;

public class CancelMain {
    private String debit;
    private String last_updated;
    /**
     * The list is shared, not copied: getTrains returns the same instance setTrains stored, so
     * edits by a caller change this object, and it stays null until set.
     */
    private ArrayList <Trains> trains;
    private String response_code;

    public String getResponse_code() {
        return response_code;
    }

    public void setResponse_code(String response_code) {
        this.response_code = response_code;
    }

    public String getLast_updated() {
        return last_updated;
    }

    public void setLast_updated(String last_updated) {
        this.last_updated = last_updated;
    }

    public String getDebit() {
        return debit;
    }

    public void setDebit(String debit) {
        this.debit = debit;
    }

    public ArrayList<Trains> getTrains() {
        return trains;
    }

    public void setTrains(ArrayList<Trains> trains) {
        this.trains = trains;
    }
}
