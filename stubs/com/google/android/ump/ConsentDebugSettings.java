// Stand-in for the consent SDK (User Messaging Platform, not served): the update succeeds, no form is required, and ads may be requested unless a test refuses them.
package com.google.android.ump;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class ConsentDebugSettings {
    /**
     * These fields are public here, whereas the SDK keeps the settings hidden and exposes only
     * isTestDevice().
     */
    public final List<String> testDeviceHashedIds;
    public final int debugGeography;

    ConsentDebugSettings(List<String> testDeviceHashedIds, int debugGeography) {
        this.testDeviceHashedIds = testDeviceHashedIds;
        this.debugGeography = debugGeography;
    }

    public interface DebugGeography {
        int DEBUG_GEOGRAPHY_EEA = 1;
    }

    public static final class Builder {
        private final List<String> ids = new ArrayList<>();
        private int geography;

        public Builder(Context context) {
        }

        public Builder addTestDeviceHashedId(String hashedId) {
            ids.add(hashedId);
            return this;
        }

        public Builder setDebugGeography(int geography) {
            this.geography = geography;
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings(ids, geography);
        }
    }
}
