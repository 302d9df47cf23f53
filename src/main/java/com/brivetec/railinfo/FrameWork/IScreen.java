/*
 * Screen contract: request data by entity code, refresh the UI with results, and receive events.
 */
package com.brivetec.railinfo.FrameWork;

 public interface IScreen {

    public void getData(int entity);
    public void updateUi(boolean isSuccess,int responseCode,Object response);
    void onEvent(int eventName,Object attachment);
 }
