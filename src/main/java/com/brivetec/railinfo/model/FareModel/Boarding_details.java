/*
 * Holds three text values of one boarding station, set and read through plain accessors. Nothing
 * is parsed or checked, and each field stays null until its setter runs.
 */
package com.brivetec.railinfo.model.FareModel;

/**
 * A station where the passenger may board, with the train's departure time there.
 */
public class Boarding_details {

    private String station_code;
    private String station_name;
    /**
     * Kept as text. Boarding_StationList_Adapter shows it after a "Departure: " prefix.
     */
    private String departure_time;

    public String getStation_code() {
        return station_code;
    }

    public void setStation_code(String station_code) {
        this.station_code = station_code;
    }

    public String getStation_name() {
        return station_name;
    }

    public void setStation_name(String station_name) {
        this.station_name = station_name;
    }

    public String getDeparture_time() {
        return departure_time;
    }

    public void setDeparture_time(String departure_time) {
        this.departure_time = departure_time;
    }
}
