/*
 * Holds a response listing Trains together with its total, response code and debit, each kept as a
 * String. The setters store what they are given, including the trains list reference, and perform
 * no checks.
 */
package com.brivetec.railinfo.model.TrainCode;

import java.util.ArrayList;

public class StationCode {

    private String total;
    private String response_code;
    private String debit;
    private ArrayList<Trains> trains;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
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
