/*
 * Declares a screen contract for requesting data by type, receiving responses with success flag
 * and code, and handling typed events.
 */
package com.brivetec.railinfo.widget;

public interface IScreen {

    public void getData(int type);
    public void handleUiUpdate(boolean isSuccess, int responseCode, Object response);
    public void updateUi(boolean isSuccess, int responseCode, Object response);
    public void onEvent(int eventType, Object eventData);
}
