package com.facebook;

/**
 * Stand-in for the Facebook SDK's profile: the name of the user of the last login.
 */
public class Profile {

    private static Profile current;

    private final String name;

    public Profile(String name) {
        this.name = name;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        current = profile;
    }

    public String getName() {
        return name;
    }
}
