package com.brivetec.railinfo.model.ReSheduled;

/**
 * Named only as a type; nothing in the app fills or reads it.
 */
public class To_station {
}
