package com.mivizo.v.net;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class AdEvent extends Event {
    /**
     * With no SerializedName, Gson writes this under the key "derision". Renaming the field
     * changes the payload.
     */
    private final AdEventInfo derision;

    public AdEvent(AdEventInfo adEventInfo) {
        // Mask 8191 sets all 13 bits, so every inherited field takes its default.
        super(null, null, null, null, null, null, null, null, null, 0L, null, null, null, 8191, null);
        Intrinsics.checkNotNullParameter(adEventInfo, "derision");
        this.derision = adEventInfo;
    }

    public final AdEventInfo getDerision() {
        return derision;
    }
}
