package com.mivizo.v.net;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import net.DeviceState;
import net.ReferrerStore;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Install details sent inside InstallEvent. Defaults come from ReferrerStore and DeviceState at
 * construction time, so an instance does not follow later changes to them.
 */
@Keep
public final class InstallInfo {
    @SerializedName("dailey")
    private final String build;
    @SerializedName("calcite")
    private final long installBeginTimeSeconds;
    @SerializedName("dice")
    private final long installFirstSec;
    @SerializedName("selector")
    private final String installVersion;
    @SerializedName("phonon")
    private final long lastUpdateSec;
    @SerializedName("dying")
    private final String lat;
    @SerializedName("prelude")
    private final String refUrl;
    @SerializedName("bosporus")
    private final long referBeginServerTS;
    @SerializedName("acuity")
    private final long referClickServerTS;
    @SerializedName("dalton")
    private final long referClickTimeSeconds;

    @SerializedName("devoid")
    private final String userAgent;

    /**
     * Mask 2047 (binary 111 1111 1111) sets all 11 bits, so every field is taken from ReferrerStore
     * or DeviceState.
     */
    public InstallInfo() {
        this(null, null, null, 0L, 0L, 0L, 0L, 0L, 0L, null, null, 2047, null);
    }

    /**
     * Parameter order differs from field declaration order. The long values are stored unchecked,
     * 0 included.
     */
    public InstallInfo(String build, String userAgent, String lat, long referClickTimeSeconds, long installBeginTimeSeconds, long referClickServerTS, long referBeginServerTS, long installFirstSec, long lastUpdateSec, String refUrl, String installVersion) {
        Intrinsics.checkNotNullParameter(build, "build");
        Intrinsics.checkNotNullParameter(userAgent, "userAgent");
        Intrinsics.checkNotNullParameter(lat, "lat");
        Intrinsics.checkNotNullParameter(refUrl, "refUrl");
        Intrinsics.checkNotNullParameter(installVersion, "installVersion");
        this.build = build;
        this.userAgent = userAgent;
        this.lat = lat;
        this.referClickTimeSeconds = referClickTimeSeconds;
        this.installBeginTimeSeconds = installBeginTimeSeconds;
        this.referClickServerTS = referClickServerTS;
        this.referBeginServerTS = referBeginServerTS;
        this.installFirstSec = installFirstSec;
        this.lastUpdateSec = lastUpdateSec;
        this.refUrl = refUrl;
        this.installVersion = installVersion;
    }

    // Default-argument constructor: each set bit in mask replaces the matching parameter with its default.
    public InstallInfo(String build, String userAgent, String lat, long referClickTimeSeconds, long installBeginTimeSeconds, long referClickServerTS, long referBeginServerTS, long installFirstSec, long lastUpdateSec, String refUrl, String installVersion, int mask, DefaultConstructorMarker marker) {
        // Bit 4 does not read ReferrerStore: lat becomes one of two fixed strings chosen by
        // DeviceState.isLimitAdTracking(). Example: mask 8 replaces only
        // referClickTimeSeconds. Mask 0 stores every argument, so its Strings must then be
        // non-null.
        this((mask & 1) != 0 ? ReferrerStore.INSTANCE.getBuildId() : build, (mask & 2) != 0 ? ReferrerStore.INSTANCE.getUserAgent() : userAgent, (mask & 4) != 0 ? DeviceState.INSTANCE.isLimitAdTracking() ? "daunt" : "fascicle" : lat, (mask & 8) != 0 ? ReferrerStore.INSTANCE.getReferrerClickTime() : referClickTimeSeconds, (mask & 16) != 0 ? ReferrerStore.INSTANCE.getInstallBeginTime() : installBeginTimeSeconds, (mask & 32) != 0 ? ReferrerStore.INSTANCE.getReferrerClickTimeServer() : referClickServerTS, (mask & 64) != 0 ? ReferrerStore.INSTANCE.getInstallBeginTimeServer() : referBeginServerTS, (mask & 128) != 0 ? ReferrerStore.INSTANCE.getFirstInstallTime() : installFirstSec, (mask & 256) != 0 ? ReferrerStore.INSTANCE.getLastUpdateTime() : lastUpdateSec, (mask & 512) != 0 ? ReferrerStore.INSTANCE.getInstallReferrer() : refUrl, (mask & 1024) != 0 ? ReferrerStore.INSTANCE.getInstallVersion() : installVersion);
    }

    public final String getBuild() {
        return this.build;
    }

    public final long getInstallBeginTimeSeconds() {
        return this.installBeginTimeSeconds;
    }

    public final long getInstallFirstSec() {
        return this.installFirstSec;
    }

    public final String getInstallVersion() {
        return this.installVersion;
    }

    public final long getLastUpdateSec() {
        return this.lastUpdateSec;
    }

    public final String getLat() {
        return this.lat;
    }

    public final String getRefUrl() {
        return this.refUrl;
    }

    public final long getReferBeginServerTS() {
        return this.referBeginServerTS;
    }

    public final long getReferClickServerTS() {
        return this.referClickServerTS;
    }

    public final long getReferClickTimeSeconds() {
        return this.referClickTimeSeconds;
    }

    public final String getUserAgent() {
        return this.userAgent;
    }
}
