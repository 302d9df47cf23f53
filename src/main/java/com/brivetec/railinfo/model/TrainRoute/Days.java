package com.brivetec.railinfo.model.TrainRoute;

/**
 * Named only as a type; nothing in the app fills or reads it.
 */
public class Days {
}
