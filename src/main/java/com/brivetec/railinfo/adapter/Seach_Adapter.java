package com.brivetec.railinfo.adapter;

/**
 * Type of the station search adapter fields, which the screens never fill; their suggestions come
 * from AutoTrainCompleteAdapter.
 */
public class Seach_Adapter {
}
