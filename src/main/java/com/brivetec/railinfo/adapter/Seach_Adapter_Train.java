package com.brivetec.railinfo.adapter;

/**
 * Type of the train search adapter fields, which the screens never fill; their suggestions come
 * from AutoTrainCompleteAdapter.
 */
public class Seach_Adapter_Train {
}
