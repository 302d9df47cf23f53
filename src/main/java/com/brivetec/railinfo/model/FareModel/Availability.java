package com.brivetec.railinfo.model.FareModel;

/**
 * One day's availability. status is raw text such as "AVAILABLE-0042", "RAC 3" or "GNWL 12".
 */
public class Availability {

    private String date;
    private String status;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
