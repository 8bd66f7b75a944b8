package com.google.android.gms.ads.identifier;

import android.content.Context;

/**
 * Stand-in for Google Play services' advertising id: the all-zero id of a device whose user
 * opted out of ad personalisation.
 */
public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) {
        return new Info();
    }

    public static class Info {

        public String getId() {
            return "00000000-0000-0000-0000-000000000000";
        }
    }
}
