/*
 * Keeps a train number, a name and a list of Days entries.
 */
package com.brivetec.railinfo.model.TrainRoute;

import java.util.ArrayList;

public class Train {

    private String number;

    private String name;

    private ArrayList<Days> days;

}
