package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for Unity's UnityPlayer (the engine is not part of this project): it keeps the
 * current activity and writes each message meant for a Unity object to the Android log, under
 * the tag "Unity", as "object.method(message)".
 */
public class UnityPlayer {

    public static final String TAG = "Unity";

    public static Activity currentActivity;

    public static void UnitySendMessage(String object, String method, String message) {
        Log.i(TAG, object + "." + method + "(" + message + ")");
    }
}
