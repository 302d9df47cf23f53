/*
 * Holds, as text, the request id that a seat search answer carries.
 */
package com.brivetec.railinfo.model.TrainAvailableList;

public class Meta {

    private String requestid;

    public String getRequestid() {
        return requestid;
    }

    public void setRequestid(String requestid) {
        this.requestid = requestid;
    }
}
