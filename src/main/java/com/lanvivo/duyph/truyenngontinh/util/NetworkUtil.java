/*
 * Reports whether the active network is connected, and whether that connected network is Wi-Fi,
 * using ConnectivityManager's active network info; a null context or no active network gives
 * false.
 */
package com.lanvivo.duyph.truyenngontinh.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    public static boolean hasInternetConnection(Context context) {
        boolean state = false;
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            state = (networkInfo != null) && (networkInfo.isConnected());
        }
        return state;
    }

    public static boolean isOnWifi(Context context) {
        boolean state = false;
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A connected mobile network, or a Wi-Fi network that is still connecting, both give
            // false here.
            state = networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isConnected();
        }
        return state;
    }

}
