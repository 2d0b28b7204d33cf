/*
 * Runs the request and display lifecycle for the ads of one AdPosition and unit id.
 * dispatchRequest picks a loader by ad type, then appends a new AdWrapper in REQUESTING state. The
 * ad SDK callbacks then drive that wrapper through success, failure, impression, click and
 * dismiss. Along the way they update the daily counters in AdFrequencyCounter and the fullscreen
 * flags on AdManager. The requesting field stops overlapping requests and is cleared by both load
 * outcomes. show uses the first wrapper in REQUEST_SUCCESS, unless the position's flag for that
 * timing blocks it.
 */
package ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.mivizo.v.ads.content.AdPosition;
import com.mivizo.v.msg.AdPodEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;

import ads.core.AdManager;

import app.bus.MessageBus;

import app.support.AppLogger;

import net.CloakState;
import net.Net;

/**
 * Manages the ads of one unit id shown in the same place.
 */
public final class AdSlot {
    public final AdPosition adPosition;
    public final String requestId;
    public final int index;
    /**
     * Gets one entry per request, in request order. findWrapperById and getReadyWrapper scan in
     * this order, so the oldest matching wrapper wins.
     */
    public final List<AdWrapper> wrappers = new ArrayList<>();
    /**
     * Set to true when a request starts and back to false in the load success or failure callback.
     * While it is true, dispatchRequest only logs and returns.
     */
    public boolean requesting;

    public AdSlot(AdPosition adPosition, String requestId, int index) {
        Intrinsics.checkNotNullParameter(adPosition, "adPosition");
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        this.adPosition = adPosition;
        this.requestId = requestId;
        this.index = index;
    }

    public final void loadForTiming(String adTiming) {
        Intrinsics.checkNotNullParameter(adTiming, "adTiming");
        dispatchRequest(adTiming);
    }

    /**
     * The ad type is matched by exact string. At most one branch can match, and an unknown type
     * sends no request at all.
     */
    public final void dispatchRequest(String adTiming) {
        if (requesting) {
            AdLogger.INSTANCE.log(getName() + "," + adTiming + ", is on requesting");
            return;
        }
        if (isInterstitial()) {
            requestInterstitialAd(adTiming);
        }
        if (isAppOpen()) {
            requestAppOpenAd(adTiming);
        }
        if (isNative()) {
            requestNativeAd(adTiming);
        }
    }

    public final void requestNativeAd(String adTiming) {
        AdLogger.INSTANCE.log(getName() + " [" + index + "], " + adTiming + ", start requesting " +
                                  requestId);
        // Set before the async load begins, so a second dispatch made before any callback arrives
        // is turned away.
        requesting = true;
        // Each request gets a fresh random UUID as its wrapper id, which findWrapperById matches
        // against. The ad slot starts out null until onRequestSuccess.
        AdWrapper wrapper =
            new AdWrapper(adPosition, AdState.REQUESTING, 0L, 0L, 0L, "", "", -1, requestId, null, adTiming,
                          UUID.randomUUID().toString(), 0, 0);
        wrappers.add(wrapper);
        AdManager adManager = AdManager.INSTANCE;
        wrapper.startRequest(adManager.getStatusText());
        AdRequest adRequest = new AdRequest.Builder().build();
        // For native ads, success arrives through the forNativeAd lambda. Failure, impression and
        // click arrive through the AdListener on the same builder.
        AdLoader.Builder builder =
            new AdLoader.Builder(adManager.getActivity(), requestId).forNativeAd((NativeAd ad) -> {
                                                                  Intrinsics.checkNotNullParameter(ad, "ad");
                                                                  requesting = false;
                                                                  wrapper.onRequestSuccess(ad);
                                                                  AdLogger.INSTANCE.log(
                                                                      getName() + " [" + index + "], " +
                                                                          adTiming + ", is loaded");
                                                              })
                  .withAdListener(new AdListener() {
                         @Override
                         public void onAdFailedToLoad(LoadAdError adError) {
                             Intrinsics.checkNotNullParameter(adError, "adError");
                             requesting = false;
                             wrapper.onRequestFailed(adError.getCode());
                             AdLogger.INSTANCE.log(getName() + " [" + getIndex() + "], " + adTiming +
                                                       ", is loaded failed " + adError.getCode());
                         }

                         @Override
                         public void onAdImpression() { super.onAdImpression();
                             wrapper.recordImpression(adManager.getStatusText());
                             // Only the first impression is logged, but the daily show count goes
                             // up on every impression callback.
                             if (wrapper.getImpressionCount() <= 1) {
                                 AdLogger.INSTANCE.log(getName() + " [" + getIndex() + "], " +
                                                           adTiming + " , is impression");
                             }
                             AdFrequencyCounter.INSTANCE.incrementShowCount(getName());
                         }

                         @Override
                         public void onAdClicked() {
                             super.onAdClicked();
                             wrapper.click();
                             AdFrequencyCounter.INSTANCE.incrementClickCount(getName());
                             AdLogger.INSTANCE.log(getName() + " [" + getIndex() + "], " + adTiming +
                                                       ", is clicked");
                         }
                     });
        // loadAd returns at once, and the results come later through the callbacks above.
        builder.build().loadAd(adRequest);
    }

    public final void requestAppOpenAd(String adTiming) {
        AdLogger.INSTANCE.log(getName() + " [" + index + "], " + adTiming + ", start requesting " +
                                  requestId);
        requesting = true;
        AdWrapper wrapper =
            new AdWrapper(adPosition, AdState.REQUESTING, 0L, 0L, 0L, "", "", -1, requestId, null, adTiming,
                          UUID.randomUUID().toString(), 0, 0);
        wrappers.add(wrapper);
        AdManager adManager = AdManager.INSTANCE;
        wrapper.startRequest(adManager.getStatusText());
        AdRequest adRequest = new AdRequest.Builder().build();
        // For app open ads, the fullscreen callback is attached only once the load succeeds.
        // Click, show and dismiss tracking therefore exists only for loaded ads.
        AppOpenAd.load(adManager.getActivity(), requestId, adRequest, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Intrinsics.checkNotNullParameter(adError, "adError");
                super.onAdFailedToLoad(adError);
                wrapper.onRequestFailed(adError.getCode());
                requesting = false;
                AdLogger.INSTANCE.log(getName() + " [" + getIndex() + "], " + adTiming +
                                          ", is loaded failed " + adError.getCode());
            }

            @Override
            public void onAdLoaded(AppOpenAd ad) {
                Intrinsics.checkNotNullParameter(ad, "ad");
                super.onAdLoaded(ad);
                requesting = false;
                wrapper.onRequestSuccess(ad);
                AdLogger.INSTANCE.log(getName() + " [" + getIndex() + "], " + adTiming + ", is loaded");
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        wrapper.click();
                        AdFrequencyCounter.INSTANCE.incrementClickCount(getName());
                        AdLogger.INSTANCE.log(getName() + " [" + getIndex() + "], " + adTiming +
                                                  ", is clicked");
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        AdManager manager = AdManager.INSTANCE;
                        manager.setFullScreenShowing(false);
                        // A clicked wrapper keeps its CLICKED state. Instead of dismissing it, the
                        // manager is told that a click came before the dismiss.
                        if (wrapper.getState() != AdState.CLICKED) {
                            wrapper.dismiss();
                        } else {
                            manager.setClickedBeforeDismiss(true);
                        }
                        AdLogger.INSTANCE.log(getName() + " [" + getIndex() + "], " + adTiming +
                                                  ", is dismiss");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        AdManager manager = AdManager.INSTANCE;
                        // Showing is reset to false on dismiss, but shown stays true here once any
                        // fullscreen ad has appeared.
                        manager.setFullScreenShowing(true);
                        manager.setFullScreenShown(true);
                        wrapper.recordImpression(manager.getStatusText());
                        AdFrequencyCounter.INSTANCE.incrementShowCount(getName());
                        AdLogger.INSTANCE.log(getName() + " [" + getIndex() + "], " + adTiming +
                                                  " , is impression");
                    }
                });
            }
        });
    }

    /**
     * Works the same way as requestAppOpenAd, using the interstitial loader and ad type.
     */
    public final void requestInterstitialAd(String adTiming) {
        AdLogger.INSTANCE.log(getName() + " [" + index + "], " + adTiming + ", start requesting " +
                                  requestId);
        requesting = true;
        AdWrapper wrapper =
            new AdWrapper(adPosition, AdState.REQUESTING, 0L, 0L, 0L, "", "", -1, requestId, null, adTiming,
                          UUID.randomUUID().toString(), 0, 0);
        wrappers.add(wrapper);
        AdManager adManager = AdManager.INSTANCE;
        wrapper.startRequest(adManager.getStatusText());
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(adManager.getActivity(), requestId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Intrinsics.checkNotNullParameter(adError, "adError");
                super.onAdFailedToLoad(adError);
                wrapper.onRequestFailed(adError.getCode());
                requesting = false;
                AdLogger.INSTANCE.log(getName() + " [" + getIndex() + "], " + adTiming +
                                          ", is loaded failed " + adError.getCode());
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                Intrinsics.checkNotNullParameter(ad, "ad");
                super.onAdLoaded(ad);
                requesting = false;
                wrapper.onRequestSuccess(ad);
                AdLogger.INSTANCE.log(getName() + " [" + getIndex() + "], " + adTiming + ", is loaded");
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        wrapper.click();
                        AdFrequencyCounter.INSTANCE.incrementClickCount(getName());
                        AdLogger.INSTANCE.log(getName() + " [" + getIndex() + "], " + adTiming +
                                                  ", is clicked");
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        AdManager manager = AdManager.INSTANCE;
                        manager.setFullScreenShowing(false);
                        if (wrapper.getState() != AdState.CLICKED) {
                            wrapper.dismiss();
                        } else {
                            manager.setClickedBeforeDismiss(true);
                        }
                        AdLogger.INSTANCE.log(getName() + " [" + getIndex() + "], " + adTiming +
                                                  ", is dismiss");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        AdManager manager = AdManager.INSTANCE;
                        manager.setFullScreenShowing(true);
                        manager.setFullScreenShown(true);
                        wrapper.recordImpression(manager.getStatusText());
                        AdFrequencyCounter.INSTANCE.incrementShowCount(getName());
                        AdLogger.INSTANCE.log(getName() + " [" + getIndex() + "], " + adTiming +
                                                  " , is impression");
                    }
                });
            }
        });
    }

    public final AdWrapper findWrapperById(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        for (AdWrapper adWrapper : wrappers) {
            if (Intrinsics.areEqual(adWrapper.getId(), id)) {
                return adWrapper;
            }
        }
        return null;
    }

    /**
     * Takes only the first wrapper in REQUEST_SUCCESS. If its ad is null, that wrapper is
     * destroyed and null is returned without looking at later wrappers.
     */
    public final AdWrapper getReadyWrapper() {
        AdWrapper readyWrapper = null;
        for (AdWrapper adWrapper : wrappers) {
            if (adWrapper.getState() == AdState.REQUEST_SUCCESS) {
                readyWrapper = adWrapper;
                break;
            }
        }
        if (readyWrapper != null) {
            if (readyWrapper.getAd() == null) {
                readyWrapper.destroy();
                return null;
            }
            return readyWrapper;
        } else {
            return null;
        }
    }

    public final int getIndex() {
        return index;
    }

    // Returns 1 when the daily show or click cap is reached, 2 for the flag values checked below, else 0.
    public final int checkShowable(String adTiming) {
        Intrinsics.checkNotNullParameter(adTiming, "adTiming");
        // Logs both counts against their caps. The counters are read again for the check below.
        AppLogger.INSTANCE.logEvent("false " + getName() + " show count " + AdFrequencyCounter.INSTANCE.getShowCount(getName()) + ",max:" + adPosition.getMaxImpressions() + " click count " + AdFrequencyCounter.INSTANCE.getClickCount(getName()) + " max" + adPosition.getMaxClicks());
        // A cap of -1 means no limit. For example, with maxImpressions 3 and a show count of 3,
        // this returns 1. The caps are checked before the flag.
        if (adPosition.getMaxImpressions() != -1 && AdFrequencyCounter.INSTANCE.getShowCount(getName()) >= adPosition.getMaxImpressions()
                || adPosition.getMaxClicks() != -1 && AdFrequencyCounter.INSTANCE.getClickCount(getName()) >= adPosition.getMaxClicks()) {
            return 1;
        }

        // The flag for this timing is read as a string and compared by exact value.
        String flag = adPosition.getFlag().get(adTiming).getAsString();

        if (flag.equals("2")) {
            return 2;
        }
        // Flag "1" gives 2 only for cloaked users. Any other value gives 0.
        return CloakState.INSTANCE.isCloaked() && flag.equals("1") ? 2 : 0;
    }

    public final String getName() {
        return adPosition.getName();
    }

    public final boolean isAppOpen() {
        return Intrinsics.areEqual(adPosition.getAdType(), "AppOpenAd");
    }

    public final boolean isNative() {
        return Intrinsics.areEqual(adPosition.getAdType(), "NativeAd");
    }

    /**
     * Goes through getReadyWrapper, so this check can destroy a loaded wrapper whose ad is null.
     */
    public final boolean hasReadyAd() {
        return getReadyWrapper() != null;
    }

    public final boolean isInterstitial() {
        return Intrinsics.areEqual(adPosition.getAdType(), "InterstitialAd");
    }

    public final void show(String adTiming) {
        Intrinsics.checkNotNullParameter(adTiming, "adTiming");
        try {
            // Blocks whenever the flag is not "0", except flag "1" for a user who is not cloaked.
            // So "2" always blocks, and "1" blocks only cloaked users. Daily caps are not checked
            // here.
            if (!Intrinsics.areEqual(adPosition.getFlag().get(adTiming).getAsString(), "0")
                    && (CloakState.INSTANCE.isCloaked() || !Intrinsics.areEqual(adPosition.getFlag().get(adTiming).getAsString(), "1"))) {
                // A blocked show posts a REQUEST_FAILED event for this name and timing, then
                // reports asynchronously.
                MessageBus.INSTANCE.post(new AdPodEvent(getName(), AdState.REQUEST_FAILED.toString(), adTiming, "", false));
                // A random unit id is picked from adPosition.getIds(). On an empty collection,
                // random throws, and the catch below turns that into a NO_CACHED event.
                Net.INSTANCE.reportAsync("ilm_nop", MapsKt.mapOf(TuplesKt.to("guan_k", CollectionsKt.random(
                    CollectionsKt.toList(adPosition.getIds()), Random.Default)), TuplesKt.to(
                    "hetws", adPosition.getName()), TuplesKt.to("ttywe", 100),
                    TuplesKt.to("onowe", "ad flag is close"), TuplesKt.to("fftewy", 0)));
            } else {
                // When no wrapper is ready, nothing is shown, posted or logged.
                AdWrapper adWrapper = getReadyWrapper();
                if (adWrapper != null) {
                    adWrapper.show(adTiming);
                }
            }
        } catch (Exception e) {
            // Any exception from the flag lookup, the report or the wrapper's show ends up here as
            // a NO_CACHED event plus a log line.
            MessageBus.INSTANCE.post(new AdPodEvent(getName(), AdState.NO_CACHED.toString(), adTiming, "", false));
            AdLogger.INSTANCE.log(String.valueOf(e));
        }
    }
}
