package com.brivetec.railinfo.model.StationCode;

/**
 * Named only as a type; nothing in the app fills or reads it.
 */
public class StationMain {
}
