/*
 * Describes one train with name and number strings, rescheduled date, time and time_diff strings,
 * and four nested values of types To_station, From_station, To and From. Getters return the stored
 * objects unchanged, and nothing converts or compares the time fields.
 */
package com.brivetec.railinfo.model.ReSheduled;

public class Trains {

    /**
     * The station fields and the To/From fields each have their own setter; nothing keeps them
     * consistent with each other.
     */
    private To_station to_station;
   private From_station from_station;
    private String name;
    private To to;
   private From from;
    private String number;

    private String rescheduled_time;

    private String rescheduled_date;

    /**
     * time_diff is stored separately rather than computed from rescheduled_date and
     * rescheduled_time, so setting either of those does not update it.
     */
    private String time_diff;

    public To getTo() {
        return to;
    }

    public void setTo(To to) {
        this.to = to;
    }

    public To_station getTo_station() {
        return to_station;
    }

    public void setTo_station(To_station to_station) {
        this.to_station = to_station;
    }
    public String getRescheduled_time() {
        return rescheduled_time;
    }

    public void setRescheduled_time(String rescheduled_time) {
        this.rescheduled_time = rescheduled_time;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public From_station getFrom_station() {
        return from_station;
    }

    public void setFrom_station(From_station from_station) {
        this.from_station = from_station;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public From getFrom() {
        return from;
    }

    public void setFrom(From from) {
        this.from = from;
    }

    public String getRescheduled_date() {
        return rescheduled_date;
    }

    public void setRescheduled_date(String rescheduled_date) {
        this.rescheduled_date = rescheduled_date;
    }

    public String getTime_diff() {
        return time_diff;
    }

    public void setTime_diff(String time_diff) {
        this.time_diff = time_diff;
    }
}
