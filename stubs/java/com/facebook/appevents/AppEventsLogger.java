package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the Facebook SDK's app-events logger (the service is not part of this project):
 * each event is written to the Android log under the tag "AppEvents".
 */
public class AppEventsLogger {

    public static final String TAG = "AppEvents";

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i(TAG, eventName + " " + parameters);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        Log.i(TAG, eventName + " " + valueToSum + " " + parameters);
    }
}
