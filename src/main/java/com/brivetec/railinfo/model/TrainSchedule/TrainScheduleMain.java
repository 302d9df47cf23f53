/*
 * Holds a train schedule response: a message, the requested train code, the origin and destination
 * as codes, names and plain values, a few flag-like values, and the list of Routes. Each route
 * carries its own Origin and Dest objects, separate from the String endpoints held here. Setters
 * store values as given, with no checks or copies.
 */
package com.brivetec.railinfo.model.TrainSchedule;

import java.util.ArrayList;

public class TrainScheduleMain {

    /**
     * message is stored as received; getMessage returns null until setMessage is called.
     */
    private String message;
    private String origin_code;
    private String dest;
    /**
     * show_vertical_ads, ajax and master are plain Strings; nothing here converts them to another
     * type.
     */
    private String show_vertical_ads;
    private String dest_code;
    private String origin;
    private String master;
    private String ajax;
    private String dest_name;
    private String train_code;
    private String origin_name;

    /**
     * routes has package access, so code in this package can reach the list without getRoutes;
     * getRoutes and setRoutes share the same reference.
     */
    ArrayList<Routes> routes;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOrigin_code() {
        return origin_code;
    }

    public void setOrigin_code(String origin_code) {
        this.origin_code = origin_code;
    }

    public String getDest() {
        return dest;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public ArrayList<Routes> getRoutes() {
        return routes;
    }

    public void setRoutes(ArrayList<Routes> routes) {
        this.routes = routes;
    }

    public String getDest_name() {
        return dest_name;
    }

    public void setDest_name(String dest_name) {
        this.dest_name = dest_name;
    }

    public String getAjax() {
        return ajax;
    }

    public void setAjax(String ajax) {
        this.ajax = ajax;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getDest_code() {
        return dest_code;
    }

    public void setDest_code(String dest_code) {
        this.dest_code = dest_code;
    }

    public String getMaster() {
        return master;
    }

    public void setMaster(String master) {
        this.master = master;
    }

    public String getTrain_code() {
        return train_code;
    }

    public void setTrain_code(String train_code) {
        this.train_code = train_code;
    }

    public String getShow_vertical_ads() {
        return show_vertical_ads;
    }

    public void setShow_vertical_ads(String show_vertical_ads) {
        this.show_vertical_ads = show_vertical_ads;
    }

    public String getOrigin_name() {
        return origin_name;
    }

    public void setOrigin_name(String origin_name) {
        this.origin_name = origin_name;
    }

}
