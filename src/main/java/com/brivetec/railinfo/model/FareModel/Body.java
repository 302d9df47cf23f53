/*
 * A plain holder for one train's fare answer. Every field is assigned by its setter and returned
 * as is, with no parsing or checks, so a caller sees exactly the objects and text it or a parser
 * put in.
 */
package com.brivetec.railinfo.model.FareModel;

import java.util.ArrayList;

/**
 * Fare, seven days of availability, berths and boarding stations of one train. The lists are
 * returned as stored, not copied, and stay null until set.
 */
public class Body {

    private String trainName;
    /**
     * Text, not a number; nothing here parses it.
     */
    private String distance;
    /**
     * A single nested Fare object of this package.
     */
    private Fare fare;
    /**
     * One Availability per day, each with its date and raw status text.
     */
    private ArrayList<Availability> availability;
    private ArrayList<Berths> berths;
    /**
     * Elements of the type that Boarding_StationList_Adapter draws its rows from.
     */
    private ArrayList<Boarding_details> boarding_details;

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public Fare getFare() {
        return fare;
    }

    public void setFare(Fare fare) {
        this.fare = fare;
    }

    public ArrayList<Availability> getAvailability() {
        return availability;
    }

    public void setAvailability(ArrayList<Availability> availability) {
        this.availability = availability;
    }

    public ArrayList<Berths> getBerths() {
        return berths;
    }

    public void setBerths(ArrayList<Berths> berths) {
        this.berths = berths;
    }

    public ArrayList<Boarding_details> getBoarding_details() {
        return boarding_details;
    }

    public void setBoarding_details(ArrayList<Boarding_details> boarding_details) {
        this.boarding_details = boarding_details;
    }
}
