package com.brivetec.railinfo.model.StationCode;

import java.util.ArrayList;

public class StationMain {

    private String response_code;
    private ArrayList<Stations> stations;

    public String getResponse_code() {
        return response_code;
    }

    public void setResponse_code(String response_code) {
        this.response_code = response_code;
    }

    public ArrayList<Stations> getStations() {
        return stations;
    }

    public void setStations(ArrayList<Stations> stations) {
        this.stations = stations;
    }
}
