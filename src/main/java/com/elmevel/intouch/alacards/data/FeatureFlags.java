/*
 * Holds one flag that starts false. getInstance creates one shared object on its first call, but
 * the public constructor still allows separate objects with their own flag.
 */
package com.elmevel.intouch.alacards.data;

public final class FeatureFlags {

    private static FeatureFlags instance = null;

    public static FeatureFlags getInstance() {
        if (instance == null) {
            instance = new FeatureFlags();
        }
        return instance;
    }

    private boolean enabled;

    public FeatureFlags() {
        enabled = false;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
