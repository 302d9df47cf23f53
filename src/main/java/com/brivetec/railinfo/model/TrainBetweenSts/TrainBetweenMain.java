/*
 * Holds a trains-between-stations response: a response code, a debit value, a total, the Station
 * searched and the list of Trains. Counts and codes are all Strings, so total must be parsed
 * before it is used as a number. The trains list is stored by reference.
 */
package com.brivetec.railinfo.model.TrainBetweenSts;

import java.util.ArrayList;

public class TrainBetweenMain {


    private String debit;
    private String response_code;
    private Station station;
    private String total;
    private ArrayList<Trains> trains;

    public ArrayList<Trains> getTrains ()
    {
        return trains;
    }

    public void setTrains (ArrayList<Trains> trains)
    {
        this.trains = trains;
    }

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


}
