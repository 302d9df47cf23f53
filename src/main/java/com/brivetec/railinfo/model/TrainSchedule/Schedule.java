/*
 * Six text values of one schedule stop, each set and returned unchanged through its own accessor,
 * with no checks.
 */
package com.brivetec.railinfo.model.TrainSchedule;

/**
 * One stop of a schedule. arrive is null at the origin and depart is null at the last stop.
 */
public class Schedule {

    private String sname;
    private String scode;
    /**
     * Null at the origin, so code that shows or parses it must check for null first.
     */
    private String arrive;
    /**
     * Null at the last stop; the same null check applies.
     */
    private String depart;
    private String day;
    /**
     * Text; nothing here converts it to a number.
     */
    private String distance;

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getScode() {
        return scode;
    }

    public void setScode(String scode) {
        this.scode = scode;
    }

    public String getArrive() {
        return arrive;
    }

    public void setArrive(String arrive) {
        this.arrive = arrive;
    }

    public String getDepart() {
        return depart;
    }

    public void setDepart(String depart) {
        this.depart = depart;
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
