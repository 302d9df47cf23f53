package com.brivetec.railinfo.model.TrainBetweenSts;

/**
 * Named only as a type; nothing in the app fills or reads it.
 */
public class Station {
}
