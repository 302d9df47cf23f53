/*
 * Holds the result of a train availability search: the searched source and destination codes and
 * names, plus the list of Trains found. Values go in and out only through getter and setter pairs,
 * with no checks, so a null list or name is stored as given.
 */
package com.brivetec.railinfo.model.TrainAvailableList;

import java.util.ArrayList;

public class Body {


    private String search_destination;

    private String search_destination_name;

    /**
     * setTrains keeps the caller's list reference, so later changes to that list show up here.
     */
    private ArrayList<Trains> trains;

    private String search_source;

    private String search_source_name;

    public ArrayList<Trains> getTrains ()
    {
        return trains;
    }

    public void setTrains (ArrayList<Trains> trains)
    {
        this.trains = trains;
    }

    public String getSearch_source ()
    {
        return search_source;
    }

    public void setSearch_source (String search_source)
    {
        this.search_source = search_source;
    }

    public String getSearch_destination ()
    {
        return search_destination;
    }

    public void setSearch_destination (String search_destination)
    {
        this.search_destination = search_destination;
    }

    public String getSearch_source_name() {
        return search_source_name;
    }

    public void setSearch_source_name(String search_source_name) {
        this.search_source_name = search_source_name;
    }

    public String getSearch_destination_name() {
        return search_destination_name;
    }

    public void setSearch_destination_name(String search_destination_name) {
        this.search_destination_name = search_destination_name;
    }

}
