/*
 * Describes one train in an availability result: its endpoints by code and name, departure,
 * arrival, duration, type, number, name, running days, classes and an optional message. Every
 * value is a String except runningOn and the classes array. Each getter returns the stored
 * reference unchanged, with no parsing or checks.
 */
package com.brivetec.railinfo.model.TrainAvailableList;

public class Trains {
    private String destination;

    /**
     * duration, arrival and departure stay as raw text; nothing here converts them to times, so
     * any arithmetic on them needs parsing first.
     */
    private String duration;

    private String arrival;

    private String source;

    private String destination_name;

    private String train_type;

    private String departure;

    private String source_name;

    private String trainNumber;

    private String trainName;

    /**
     * Running days are held in a separate RunningOn object; getRunningOn returns null until
     * setRunningOn is called.
     */
    private RunningOn runningOn;

    /**
     * setClasses stores the given array itself, so a caller changing an element after the call
     * also changes what getClasses returns.
     */
    private String[] classes;


    /**
     * message_enabled is a String, not a boolean, so any test of it is a string comparison made by
     * the caller.
     */
    private String message_enabled;
    private String message_text;

    public String getMessage_enabled() {
        return message_enabled;
    }

    public void setMessage_enabled(String message_enabled) {
        this.message_enabled = message_enabled;
    }

    public String getMessage_text() {
        return message_text;
    }

    public void setMessage_text(String message_text) {
        this.message_text = message_text;
    }

    public String[] getClasses ()
    {
        return classes;
    }

    public void setClasses (String[] classes)
    {
        this.classes = classes;
    }

    public String getDeparture ()
    {
        return departure;
    }

    public void setDeparture (String departure)
    {
        this.departure = departure;
    }

    public RunningOn getRunningOn ()
    {
        return runningOn;
    }

    public void setRunningOn (RunningOn runningOn)
    {
        this.runningOn = runningOn;
    }

    public String getDestination ()
    {
        return destination;
    }

    public void setDestination (String destination)
    {
        this.destination = destination;
    }

    public String getDuration ()
    {
        return duration;
    }

    public void setDuration (String duration)
    {
        this.duration = duration;
    }

    public String getSource ()
    {
        return source;
    }

    public void setSource (String source)
    {
        this.source = source;
    }

    public String getDestination_name ()
    {
        return destination_name;
    }

    public void setDestination_name (String destination_name)
    {
        this.destination_name = destination_name;
    }

    public String getArrival ()
    {
        return arrival;
    }

    public void setArrival (String arrival)
    {
        this.arrival = arrival;
    }

    public String getSource_name ()
    {
        return source_name;
    }

    public void setSource_name (String source_name)
    {
        this.source_name = source_name;
    }

    public String getTrainNumber ()
    {
        return trainNumber;
    }

    public void setTrainNumber (String trainNumber)
    {
        this.trainNumber = trainNumber;
    }

    public String getTrain_type() {
        return train_type;
    }

    public void setTrain_type(String train_type) {
        this.train_type = train_type;
    }

    public String getTrainName ()
    {
        return trainName;
    }

    public void setTrainName (String trainName)
    {
        this.trainName = trainName;
    }


}
