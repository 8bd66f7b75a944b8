/*
 * Holds app-wide game settings in a lazily created singleton. The instance is made the first time
 * InstanceHolder is loaded, and every static accessor reads or writes its fields. init must run
 * before any getter, or the key and name stay null and orientation stays 1. The current user is
 * only set and read here, with no locking.
 */
package com.weibo.game.eversdk;

import android.content.Context;

import com.weibo.game.eversdk.core.EverUser;
import com.weibo.game.eversdk.utils.PropertyUtils;

import java.util.Properties;

public class GameInfo {

    private String appKey;

    private String appName;

    private static final String GAMECONFIG = "/assets/game_config.properties";

    /**
     * Defaults to 1 and remains 1 when init finds no usable orientation value.
     */
    private int orientation = 1;

    private EverUser currentEverUser;

    public static GameInfo getInstance() {
        return InstanceHolder.info;
    }

    private GameInfo() {

    }

    /**
     * The holder's field is public and not final, so outside code could replace the shared
     * instance.
     */
    public static class InstanceHolder {
        public static GameInfo info = new GameInfo();
    }

    public static String getAppKey() {
        return getInstance().appKey;
    }

    public static EverUser getCurrentEverUser() {
        return getInstance().currentEverUser;
    }


    public static void setCurrentEverUser(EverUser everUser) {
        getInstance().currentEverUser = everUser;
    }

    public static String getAppName() {
        return getInstance().appName;
    }

    public static int getOrientation() {
        return getInstance().orientation;
    }

    public static void init(Context context) {
        // The path starts with a slash, so Class.getResourceAsStream resolves it from the
        // classpath root, not relative to the context's package.
        Properties properties = PropertyUtils.createFromInputstreamWithUtf8(context.getClass()
                .getResourceAsStream(GAMECONFIG));
        getInstance().appKey = properties.getProperty("appkey", "");
        getInstance().appName = properties.getProperty("appname", "");
        try {
            // A missing key gives "", which Integer.valueOf rejects with NumberFormatException;
            // the exception is caught and printed, and orientation keeps its previous value.
            getInstance().orientation = Integer.valueOf(properties.getProperty("orientation", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
