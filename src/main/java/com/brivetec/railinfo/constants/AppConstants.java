/*
 * Defines string key names for base URLs, the API key, PNR status, the train schedule and a
 * permission parameter; each value is a short key, not an address.
 */
package com.brivetec.railinfo.constants;

public interface AppConstants {
    String PARAM_PERMISSION = "permission";

    String BASE_URL = "baseurl";
    String BASE_URL_SEARCH = "baseurlsearch";
    String BASE_URL_DETAIL = "baseurldetail";
    String BASE_URL_STATUS = "baseurlstatus";
    String BASE_API_KEY = "baseapikey";
    String BASE_PNR_STATUS = "basepnrstatus";
    String BASE_TRAIN_SCHEDULE = "basetrainschedule";
}
