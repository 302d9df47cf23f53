/*
 * Pairs a nested Station of this package, which holds the stop's name and code, with four text
 * values of the stop. Every field is set and read unchanged through plain accessors.
 */
package com.brivetec.railinfo.model.TrainRoute;

/**
 * One stop of a train's route: the station, scheduled arrival and departure, day and distance.
 */
public class Route {

    private Station station;
    private String scharr;
    private String schdep;
    private String day;
    /**
     * Text, so summing or comparing distances along a route needs parsing first.
     */
    private String distance;

    public Station getStation() {
        return station;
    }

    public void setStation(Station station) {
        this.station = station;
    }

    public String getScharr() {
        return scharr;
    }

    public void setScharr(String scharr) {
        this.scharr = scharr;
    }

    public String getSchdep() {
        return schdep;
    }

    public void setSchdep(String schdep) {
        this.schdep = schdep;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
