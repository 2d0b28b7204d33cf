package com.mivizo.v.net;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

import net.DeviceState;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Base of all uploaded events. Gson also serializes these fields for subclasses, so each event
 * carries this device snapshot alongside its own data.
 */
@Keep
public class Event {
    @SerializedName("fayette")
    private final String manu;

    @SerializedName("illusive")
    private final String model;

    @SerializedName("betty")
    private final String gaid;

    @SerializedName("loop")
    private final String id;

    @SerializedName("strength")
    private final String appVersion;

    @SerializedName("allele")
    private final String bundleId;

    @SerializedName("donahue")
    private final String androidId;

    @SerializedName("dewy")
    private final long clientTs;

    @SerializedName("rototill")
    private final String operator;

    @SerializedName("plaza")
    private final String distinctId;

    @SerializedName("rubaiyat")
    private final String lng;

    @SerializedName("trumbull")
    private final String osVersion;

    @SerializedName("todayll")
    private final String os;

    /**
     * Mask 8191 (binary 1 1111 1111 1111) sets all 13 bits. Every field is read from DeviceState,
     * id is a fresh random UUID, and clientTs is the current time in milliseconds.
     */
    public Event() {
        this(null, null, null, null, null, null, null, null, null, 0L, null, null, null, 8191, null);
    }

    /**
     * All twelve String fields must be non-null. clientTs is not checked, so 0 is stored as given.
     */
    public Event(String osVersion, String os, String gaid, String id, String model, String manu, String appVersion, String bundleId, String androidId, long clientTs, String operator, String distinctId, String lng) {
        Intrinsics.checkNotNullParameter(osVersion, "osVersion");
        Intrinsics.checkNotNullParameter(os, "os");
        Intrinsics.checkNotNullParameter(gaid, "gaid");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(manu, "manu");
        Intrinsics.checkNotNullParameter(appVersion, "appVersion");
        Intrinsics.checkNotNullParameter(bundleId, "bundleId");
        Intrinsics.checkNotNullParameter(androidId, "androidId");
        Intrinsics.checkNotNullParameter(operator, "operator");
        Intrinsics.checkNotNullParameter(distinctId, "distinctId");
        Intrinsics.checkNotNullParameter(lng, "lng");
        this.osVersion = osVersion;
        this.os = os;
        this.gaid = gaid;
        this.id = id;
        this.model = model;
        this.manu = manu;
        this.appVersion = appVersion;
        this.bundleId = bundleId;
        this.androidId = androidId;
        this.clientTs = clientTs;
        this.operator = operator;
        this.distinctId = distinctId;
        this.lng = lng;
    }

    // Default-argument constructor: each set bit in mask replaces the matching parameter with its default.
    public Event(String osVersion, String os, String gaid, String id, String model, String manu, String appVersion, String bundleId, String androidId, long clientTs, String operator, String distinctId, String lng, int mask, DefaultConstructorMarker marker) {
        // Bits follow parameter order, from 1 for osVersion up to 4096 for lng. Example: mask 512
        // keeps every passed value and only stamps clientTs with System.currentTimeMillis().
        // Defaults are read at construction, so each event keeps the values current when it was
        // built.
        this((mask & 1) != 0 ? DeviceState.INSTANCE.getOsVersion() : osVersion, (mask & 2) != 0 ? DeviceState.INSTANCE.getOs() : os, (mask & 4) != 0 ? DeviceState.INSTANCE.getGaid() : gaid, (mask & 8) != 0 ? UUID.randomUUID().toString() : id, (mask & 16) != 0 ? DeviceState.INSTANCE.getModel() : model, (mask & 32) != 0 ? DeviceState.INSTANCE.getManufacturer() : manu, (mask & 64) != 0 ? DeviceState.INSTANCE.getAppVersion() : appVersion, (mask & 128) != 0 ? DeviceState.INSTANCE.getPackageName() : bundleId, (mask & 256) != 0 ? DeviceState.INSTANCE.getUniqueId() : androidId, (mask & 512) != 0 ? System.currentTimeMillis() : clientTs, (mask & 1024) != 0 ? DeviceState.INSTANCE.getNetworkOperator() : operator, (mask & 2048) != 0 ? DeviceState.INSTANCE.getUniqueId() : distinctId, (mask & 4096) != 0 ? DeviceState.INSTANCE.getLocale() : lng);
    }

    public final String getAndroidId() {
        return this.androidId;
    }

    public final String getAppVersion() {
        return this.appVersion;
    }

    public final String getBundleId() {
        return this.bundleId;
    }

    public final long getClientTs() {
        return this.clientTs;
    }

    public final String getDistinctId() {
        return this.distinctId;
    }

    public final String getModel() {
        return this.model;
    }

    public final String getGaid() {
        return this.gaid;
    }

    public final String getId() {
        return this.id;
    }

    public final String getLng() {
        return this.lng;
    }

    public final String getManu() {
        return this.manu;
    }

    public final String getOperator() {
        return this.operator;
    }

    public final String getOs() {
        return this.os;
    }

    public final String getOsVersion() {
        return this.osVersion;
    }
}
