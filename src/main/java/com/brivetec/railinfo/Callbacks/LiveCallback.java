/*
 * Callback with one method that hands a single JSONObject to its implementer.
 */
package com.brivetec.railinfo.Callbacks;

import org.json.JSONObject;

public interface LiveCallback {

    void data(JSONObject data);
}
