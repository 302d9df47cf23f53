/*
 * Flat holder for eleven strings, each with its own getter/setter pair and no logic tying them
 * together. Unlike the nested models, every value here is a String, including ScheduledDate and
 * Delay, so nothing parses dates or durations.
 */
package com.brivetec.railinfo.model;

public class TrainCancelModel
{
    private String Dest;
    private String Source;
    private String Name;
    private String Start_time;
    /**
     * Train and Number are separate fields with separate setters, so nothing keeps them in
     * agreement.
     */
    private String Train;
    private String Number;
    private String Type;
    private String ScheduledDate;
    /**
     * DivertFrom and DivertTo are independent; setting one leaves the other null until its own
     * setter runs.
     */
    private String DivertFrom;
    private String DivertTo;
    /**
     * Delay is kept as text, so comparing two delays needs parsing first; as strings
     * "15".compareTo("5") is negative, which puts 15 before 5.
     */
    private String Delay;

    public String getDest() {
        return Dest;
    }

    public void setDest(String dest) {
        Dest = dest;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getStart_time() {
        return Start_time;
    }

    public void setStart_time(String start_time) {
        Start_time = start_time;
    }

    public String getTrain() {
        return Train;
    }

    public void setTrain(String train) {
        Train = train;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getScheduledDate() {
        return ScheduledDate;
    }

    public void setScheduledDate(String scheduledDate) {
        ScheduledDate = scheduledDate;
    }

    public String getDivertFrom() {
        return DivertFrom;
    }

    public void setDivertFrom(String divertFrom) {
        DivertFrom = divertFrom;
    }

    public String getDivertTo() {
        return DivertTo;
    }

    public void setDivertTo(String divertTo) {
        DivertTo = divertTo;
    }

    public String getDelay() {
        return Delay;
    }

    public void setDelay(String delay) {
        Delay = delay;
    }
}
