/*
 * Mutable holder for two strings and a list of Trains from this package, read and written only
 * through plain getters and setters.
 */
package com.brivetec.railinfo.model.ReSheduled;

import java.util.ArrayList;

public class ReSchdeleMain {
    private String debit;
    /**
     * The list is stored and returned by reference and starts null, so a missing list has to be
     * told apart from an empty one.
     */
    private ArrayList<Trains> trains;
    private String response_code;

    public String getResponse_code() {
        return response_code;
    }

    public void setResponse_code(String response_code) {
        this.response_code = response_code;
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
