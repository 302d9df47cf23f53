/*
 * Passes a service response string back, tagged with an integer action code.
 */
package com.brivetec.railinfo.Listener;

public interface ResultCallback {

    void getServiceResponse(String response, int Action);
}
