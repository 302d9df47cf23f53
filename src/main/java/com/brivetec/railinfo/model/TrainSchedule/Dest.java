package com.brivetec.railinfo.model.TrainSchedule;

/**
 * Named only as a type; nothing in the app fills or reads it.
 */
public class Dest {
}
