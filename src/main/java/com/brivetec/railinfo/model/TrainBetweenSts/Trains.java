/*
 * Eight text fields of one train at a station, each stored and returned unchanged through its own
 * getter and setter. Nothing here converts or checks a value.
 */
package com.brivetec.railinfo.model.TrainBetweenSts;

/**
 * One train at a station. Times and delays are text; "RIGHT TIME" marks a train on time.
 */
public class Trains {

    /**
     * Kept as text, so a number with leading zeros keeps them.
     */
    private String number;
    private String name;
    /**
     * scharr, schdep, actarr and actdep are plain strings; any time arithmetic must parse them
     * first.
     */
    private String scharr;
    private String schdep;
    private String actarr;
    private String actdep;
    /**
     * delayarr and delaydep are not parsed here. A value such as "RIGHT TIME" is not a number, so
     * code that computes with a delay must handle that text before parsing.
     */
    private String delayarr;
    private String delaydep;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getActarr() {
        return actarr;
    }

    public void setActarr(String actarr) {
        this.actarr = actarr;
    }

    public String getActdep() {
        return actdep;
    }

    public void setActdep(String actdep) {
        this.actdep = actdep;
    }

    public String getDelayarr() {
        return delayarr;
    }

    public void setDelayarr(String delayarr) {
        this.delayarr = delayarr;
    }

    public String getDelaydep() {
        return delaydep;
    }

    public void setDelaydep(String delaydep) {
        this.delaydep = delaydep;
    }
}
