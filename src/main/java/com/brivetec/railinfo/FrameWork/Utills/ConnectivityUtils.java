package com.brivetec.railinfo.FrameWork.Utills;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device can reach the network before a screen asks the server.
 */
public final class ConnectivityUtils {

    private ConnectivityUtils() {
    }

    /**
     * True when the device has an active network that is connected.
     */
    public static boolean isNetworkEnabled(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
