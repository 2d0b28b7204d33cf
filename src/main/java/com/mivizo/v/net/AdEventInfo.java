package com.mivizo.v.net;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Keep
public final class AdEventInfo {
    @SerializedName("abnormal")
    private final String adImpressionIp;
    @SerializedName("tannin")
    private final String adLoadIp;
    @SerializedName("perish")
    private final String adNetWork;
    @SerializedName("rebuttal")
    private final String adPosName;
    @SerializedName("nimble")
    private final String adSource;
    @SerializedName("slice")
    private final String adType;
    @SerializedName("agree")
    private final String adId;
    @SerializedName("example")
    private final long value;
    @SerializedName("expound")
    private final String currency;

    /**
     * Every String argument must be non-null or the check throws. value is stored unchecked.
     */
    public AdEventInfo(long value, String currency, String adNetWork, String adSource, String adId, String adPosName,
            String adType, String adLoadIp, String adImpressionIp) {
        Intrinsics.checkNotNullParameter(currency, "currency");
        Intrinsics.checkNotNullParameter(adNetWork, "adNetWork");
        Intrinsics.checkNotNullParameter(adSource, "adSource");
        Intrinsics.checkNotNullParameter(adId, "adId");
        Intrinsics.checkNotNullParameter(adPosName, "adPosName");
        Intrinsics.checkNotNullParameter(adType, "adType");
        Intrinsics.checkNotNullParameter(adLoadIp, "adLoadIp");
        Intrinsics.checkNotNullParameter(adImpressionIp, "adImpressionIp");
        this.value = value;
        this.currency = currency;
        this.adNetWork = adNetWork;
        this.adSource = adSource;
        this.adId = adId;
        this.adPosName = adPosName;
        this.adType = adType;
        this.adLoadIp = adLoadIp;
        this.adImpressionIp = adImpressionIp;
    }

    // Default-argument constructor: bit 8 of mask selects the default ad source.
    public AdEventInfo(long value, String currency, String adNetWork, String adSource, String adId, String adPosName,
            String adType, String adLoadIp, String adImpressionIp, int mask, DefaultConstructorMarker marker) {
        // Mask value 8 is the fourth parameter, adSource, and all other bits are ignored. Every
        // other String must still be non-null.
        this(value, currency, adNetWork, (mask & 8) != 0 ? "admob" : adSource, adId, adPosName, adType, adLoadIp,
                adImpressionIp);
    }

    public final String getAdId() {
        return adId;
    }

    public final String getAdImpressionIp() {
        return adImpressionIp;
    }

    public final String getAdLoadIp() {
        return adLoadIp;
    }

    public final String getAdNetWork() {
        return adNetWork;
    }

    public final String getAdPosName() {
        return adPosName;
    }

    public final String getAdSource() {
        return adSource;
    }

    public final String getAdType() {
        return adType;
    }

    public final String getCurrency() {
        return currency;
    }

    public final long getValue() {
        return value;
    }
}
