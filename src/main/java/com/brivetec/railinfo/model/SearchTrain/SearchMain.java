/*
 * Holds total, debit and response_code strings, one Station and a list of Trains. total is never
 * recomputed from the list, so it can differ from trains.size().
 */
package com.brivetec.railinfo.model.SearchTrain;

import java.util.ArrayList;

public class SearchMain {


    private String total;

    private String debit;

    private Station station;

    private String response_code;

    /**
     * The list starts null and getTrains hands back the stored instance, so iterating it without a
     * null check fails before setTrains is called.
     */
    private ArrayList<Trains> trains ;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public Station getStation() {
        return station;
    }

    public void setStation(Station station) {
        this.station = station;
    }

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
