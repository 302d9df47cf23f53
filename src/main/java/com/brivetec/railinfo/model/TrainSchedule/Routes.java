/*
 * Describes one train route in a schedule result: code, name, type, distance, duration, delay,
 * catering and pantry values, rake details, an origin, a destination and the list of Schedule
 * stops. Values such as is_superfast, pantry_car and rake_reversal are Strings, so callers compare
 * text rather than booleans. Accessors pass values straight through and keep list and array
 * references.
 */
package com.brivetec.railinfo.model.TrainSchedule;

import java.util.ArrayList;

public class Routes {

    private String train_code;
    private String duration;
    private String on_board_catering;
    private String rake_reversal;
    private String doo;
    private String count;
    private String pantry_car;
    private String type;
    private String distance;
    /**
     * delay, distance, duration and count are all text; none is parsed here, so a non-numeric
     * value passes through unchanged.
     */
    private String delay;
    private String is_superfast;
    /**
     * rake_reversal_stations uses the C-style array declaration, which gives the same type as
     * String[]; setRake_reversal_stations keeps the caller's array.
     */
    private String rake_reversal_stations[];
    private String rake_type;
    private String rake_composition;
    private String train_name;


   public String getRake_composition() {
        return rake_composition;
     }

    public void setRake_composition(String rake_composition) {
        this.rake_composition = rake_composition;
    }

    /**
     * origin and dest are typed Origin and Dest objects, while TrainScheduleMain holds its origin
     * and dest as plain Strings; the two sets are set independently.
     */
    private Origin origin;

    /**
     * schedule has package access rather than private, so other classes in this package can read
     * or replace it directly without going through setSchedule.
     */
    ArrayList<Schedule> schedule;
    private Dest dest;

    public String getOn_board_catering() {
        return on_board_catering;
    }

    public void setOn_board_catering(String on_board_catering) {
        this.on_board_catering = on_board_catering;
    }

    public String getDoo() {
        return doo;
    }

    public void setDoo(String doo) {
        this.doo = doo;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getPantry_car() {
        return pantry_car;
    }

    public void setPantry_car(String pantry_car) {
        this.pantry_car = pantry_car;
    }

    public Origin getOrigin() {
        return origin;
    }

    public void setOrigin(Origin origin) {
        this.origin = origin;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTrain_name() {
        return train_name;
    }

    public void setTrain_name(String train_name) {
        this.train_name = train_name;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * getSchedule returns the live list, so adding to or removing from it changes this Routes
     * object.
     */
    public ArrayList<Schedule> getSchedule() {
        return schedule;
    }

    public void setSchedule(ArrayList<Schedule> schedule) {
        this.schedule = schedule;
    }

    public String getRake_type() {
        return rake_type;
    }

    public void setRake_type(String rake_type) {
        this.rake_type = rake_type;
    }

    public Dest getDest() {
        return dest;
    }

    public void setDest(Dest dest) {
        this.dest = dest;
    }

    public String getIs_superfast() {
        return is_superfast;
    }

    public void setIs_superfast(String is_superfast) {
        this.is_superfast = is_superfast;
    }

    public String getDelay() {
        return delay;
    }

    public void setDelay(String delay) {
        this.delay = delay;
    }

    public String getRake_reversal() {
        return rake_reversal;
    }

    public void setRake_reversal(String rake_reversal) {
        this.rake_reversal = rake_reversal;
    }

    public String getTrain_code() {
        return train_code;
    }

    public void setTrain_code(String train_code) {
        this.train_code = train_code;
    }

    public String[] getRake_reversal_stations() {
        return rake_reversal_stations;
    }

    public void setRake_reversal_stations(String[] rake_reversal_stations) {
        this.rake_reversal_stations = rake_reversal_stations;
    }

}
