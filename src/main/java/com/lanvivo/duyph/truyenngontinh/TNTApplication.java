package com.lanvivo.duyph.truyenngontinh;

import android.app.Application;
import android.util.Log;

/**
 * The application. Analytics is an outside service: each hit is written to Android's log.
 */
public class TNTApplication extends Application {
    public static final String TAG = "Analytics";

    public void trackEvent(String cate, String action, String label) {
        Log.i(TAG, "event: " + cate + " | " + action + " | " + label);
    }

    public void trackScreenView(String screen) {
        Log.i(TAG, "screen: " + screen);
    }

    public void trackException(Exception e) {
        Log.e(TAG, "exception", e);
    }
}
