package com.mivizo.v.net;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Keep
public final class Session extends Event {
    /**
     * With no SerializedName, Gson writes this under the key "eat".
     */
    private final String eat;

    public Session() {
        // Mask 1 swaps the null for the fixed default string, so the non-null check passes.
        this(null, 1, null);
    }

    public Session(String eat) {
        super(null, null, null, null, null, null, null, null, null, 0L, null, null, null, 8191, null);
        Intrinsics.checkNotNullParameter(eat, "eat");
        this.eat = eat;
    }

    // Default-argument constructor: bit 1 of mask selects the default value.
    public Session(String eat, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "sluice" : eat);
    }

    public final String getEat() {
        return this.eat;
    }
}
