package com.brivetec.railinfo.model.Pnr;

/**
 * Named only as a type; nothing in the app fills or reads it.
 */
public class PnrMain {
}
