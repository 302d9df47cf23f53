package com.brivetec.railinfo.model.TrainCode;

/**
 * Named only as a type; nothing in the app fills or reads it.
 */
public class Trains {
}
