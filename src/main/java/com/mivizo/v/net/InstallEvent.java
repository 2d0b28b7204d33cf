package com.mivizo.v.net;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Keep
public final class InstallEvent extends Event {
    /**
     * With no SerializedName, this is serialized under the key "traverse".
     */
    private final InstallInfo traverse;

    public InstallEvent() {
        // Mask 1 replaces the null argument with a fully defaulted InstallInfo.
        this(null, 1, null);
    }

    public InstallEvent(InstallInfo installInfo) {
        super(null, null, null, null, null, null, null, null, null, 0L, null, null, null, 8191, null);
        Intrinsics.checkNotNullParameter(installInfo, "traverse");
        this.traverse = installInfo;
    }

    // Default-argument constructor: bit 1 of mask builds a default InstallInfo.
    public InstallEvent(InstallInfo installInfo, int mask, DefaultConstructorMarker marker) {
        // The inner mask 2047 sets all 11 InstallInfo bits, so the nulls and zeros passed are
        // never stored.
        this((mask & 1) != 0 ? new InstallInfo(null, null, null, 0L, 0L, 0L, 0L, 0L, 0L, null, null, 2047, null) : installInfo);
    }

    public final InstallInfo getTraverse() {
        return this.traverse;
    }
}
