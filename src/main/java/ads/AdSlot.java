package ads;

import c5.b_2;

import com.mivizo.v.ads.content.AdPosition;
import com.mivizo.v.msg.AdPodEvent;

import java.util.ArrayList;
import java.util.List;

import ma.l_2;

import n4.m_2;

import y9.o_2;

import arrays.b0_2;
import arrays.t_2;

import ads.core.AdManager;

import events.EventDispatcher;

import app.support.AppLogger;

import net.Net;
import net.UserState;

/**
 * this class manger a collection of ad display in same place.
 */
public final class AdSlot {
    /**
     * Fixed per slot. Every request uses requestId as the unit id, and index only appears in log
     * lines.
     */
    public final AdPosition adPosition;
    public final String requestId;
    public final int index;
    /**
     * Every request appends a wrapper here and nothing in this class removes one, so lookups scan
     * all past attempts in request order.
     */
    public final List<AdWrapper> wrappers = new ArrayList<>();
    /**
     * True from the start of a request until its load callback succeeds or fails. While it is set,
     * dispatchRequest ignores new calls.
     */
    public boolean requesting;

    public AdSlot(AdPosition adPosition, String requestId, int index) {
        l_2.f(adPosition, "adPosition");
        l_2.f(requestId, "requestId");
        this.adPosition = adPosition;
        this.requestId = requestId;
        this.index = index;
    }

    public final void loadForTiming(String adTiming) {
        l_2.f(adTiming, "adTiming");
        dispatchRequest(adTiming);
    }

    public final void dispatchRequest(String adTiming) {
        // Only one load per slot at a time. A second call during a load is logged and dropped, not
        // queued.
        if (requesting) {
            AdLogger.INSTANCE.log(getName() + "," + adTiming + ", is on requesting");
            return;
        }
        // The three type checks compare against distinct strings, so at most one branch runs. An
        // unrecognised type requests nothing and leaves requesting false.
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
        // Set before the load starts so that a repeated dispatch is rejected. Both the success and
        // the failure callback clear it.
        requesting = true;
        AdWrapper theWrapper =
            new AdWrapper(adPosition, null, 0L, 0L, 0L, null, null, 0, requestId, null, adTiming,
                          null, 0, 0, 15102, null);
        // Added before loading, so findWrapperById already sees the in-flight attempt.
        wrappers.add(theWrapper);
        AdManager adManager = AdManager.instance;
        theWrapper.startRequest(adManager.getStatusText());
        n4.f_2 adRequest = new n4.f_2.a_2().c();
        l_2.e(adRequest, "build(...)");
        n4.e_2.a_2 builder =
            new n4.e_2.a_2(adManager.getActivity(), requestId).c((b_2 ad) -> {
                                                                  l_2.f(ad, "ad");
                                                                  requesting = false;
                                                                  theWrapper.onRequestSuccess(ad);
                                                                  AdLogger.INSTANCE.log(
                                                                      getName() + " [" + index + "], " +
                                                                          adTiming + ", is loaded");
                                                              })
                  .e(new n4.c_2() {
                         @Override
                         public void e(m_2 adErro) {
                             l_2.f(adErro, "adErro");
                             requesting = false;
                             theWrapper.onRequestFailed(adErro.a());
                             AdLogger.INSTANCE.log(getName() + " [" + getIndex() + "], " + adTiming +
                                                       ", is loaded failed " + adErro.a());
                         }

                         @Override
                         public void g() { super.g();
                             theWrapper.recordImpression(adManager.getStatusText());
                             // The log is limited to the wrapper's first recorded impression, but
                             // the daily show count below grows on every impression callback.
                             if (theWrapper.getImpressionCount() <= 1) {
                                 AdLogger.INSTANCE.log(getName() + " [" + getIndex() + "], " +
                                                           adTiming + " , is impression");
                             }
                             AdFrequencyCounter.INSTANCE.incrementShowCount(getName());
                         }

                         @Override
                         public void x0() {
                             super.x0();
                             // Each click callback adds to the daily click count that
                             // checkShowable caps against.
                             theWrapper.click();
                             AdFrequencyCounter adFrequencyCounter = AdFrequencyCounter.INSTANCE;
                             adFrequencyCounter.incrementClickCount(getName());
                             AdLogger.INSTANCE.log(getName() + " [" + getIndex() + "], " + adTiming +
                                                       ", is clicked");
                         }
                     });
        n4.e_2 build =
            builder.a();
        l_2.e(build, "build(...)");
        build.a(adRequest);
    }

    public final void requestAppOpenAd(String adTiming) {
        AdLogger.INSTANCE.log(getName() + " [" + index + "], " + adTiming + ", start requesting " +
                                  requestId);
        requesting = true;
        AdWrapper wrapper =
            new AdWrapper(adPosition, null, 0L, 0L, 0L, null, null, 0, requestId, null, adTiming, null,
                          0, 0, 15102, null);
        wrappers.add(wrapper);
        AdManager adManager = AdManager.instance;
        wrapper.startRequest(adManager.getStatusText());
        n4.f_2 adRequest = new n4.f_2.a_2().c();
        l_2.e(adRequest, "build(...)");
        // Same flow as requestInterstitialAd. Full-screen callbacks are attached only after a
        // successful load.
        p4.a_2.c(adManager.getActivity(), requestId, adRequest, new p4.a_2.a_3() {
            @Override
            public void a(m_2 adErro) {
                l_2.f(adErro, "adErro");
                super.a(adErro);
                wrapper.onRequestFailed(adErro.a());
                requesting = false;
                AdLogger.INSTANCE.log(getName() + " [" + getIndex() + "], " + adTiming +
                                          ", is loaded failed " + adErro.a());
            }

            @Override
            public void b(p4.a_2 ad) {
                l_2.f(ad, "ad");
                super.b(ad);
                requesting = false;
                wrapper.onRequestSuccess(ad);
                AdLogger.INSTANCE.log(getName() + " [" + getIndex() + "], " + adTiming + ", is loaded");
                ad.d(new n4.l_2() {
                    @Override
                    public void a() {
                        super.a();
                        wrapper.click();
                        AdFrequencyCounter.INSTANCE.incrementClickCount(getName());
                        AdLogger.INSTANCE.log(getName() + " [" + getIndex() + "], " + adTiming +
                                                  ", is clicked");
                    }

                    @Override
                    public void b() {
                        super.b();
                        AdManager manager = AdManager.instance;
                        // Cleared first so the manager's full-screen state resets whether or not
                        // the ad was clicked.
                        manager.setFullScreenShowing(false);
                        // A dismissal after a click leaves the wrapper's state alone and records
                        // the click on the manager instead.
                        if (wrapper.getState() != AdState.CLICKED) {
                            wrapper.onDismiss();
                        } else {
                            manager.setClickedBeforeDismiss(true);
                        }
                        AdLogger.INSTANCE.log(getName() + " [" + getIndex() + "], " + adTiming +
                                                  ", is dismiss");
                    }

                    @Override
                    public void e() {
                        super.e();
                        AdManager manager = AdManager.instance;
                        // Showing is set true here and false on dismiss. Shown is only ever set
                        // true in this class.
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

    public final void requestInterstitialAd(String adTiming) {
        AdLogger.INSTANCE.log(getName() + " [" + index + "], " + adTiming + ", start requesting " +
                                  requestId);
        requesting = true;
        AdWrapper theWrapper =
            new AdWrapper(adPosition, null, 0L, 0L, 0L, null, null, 0, requestId, null, adTiming,
                          null, 0, 0, 15102, null);
        wrappers.add(theWrapper);
        AdManager adManager = AdManager.instance;
        theWrapper.startRequest(adManager.getStatusText());
        n4.f_2 adRequest = new n4.f_2.a_2().c();
        l_2.e(adRequest, "build(...)");
        // Failure and success both clear requesting. The click, dismiss and impression callbacks
        // mirror the app-open flow.
        y4.a_2.b(adManager.getActivity(), requestId, adRequest, new y4.b_2() {
            @Override
            public void a(m_2 adErro) {
                l_2.f(adErro, "adErro");
                super.a(adErro);
                theWrapper.onRequestFailed(adErro.a());
                requesting = false;
                AdLogger.INSTANCE.log(getName() + " [" + getIndex() + "], " + adTiming +
                                          ", is loaded failed " + adErro.a());
            }

            @Override
            public void b(y4.a_2 ad) {
                l_2.f(ad, "ad");
                super.b(ad);
                requesting = false;
                theWrapper.onRequestSuccess(ad);
                AdLogger.INSTANCE.log(getName() + " [" + getIndex() + "], " + adTiming + ", is loaded");
                ad.c(new n4.l_2() {
                    @Override
                    public void a() {
                        super.a();
                        theWrapper.click();
                        AdFrequencyCounter.INSTANCE.incrementClickCount(getName());
                        AdLogger.INSTANCE.log(getName() + " [" + getIndex() + "], " + adTiming +
                                                  ", is clicked");
                    }

                    @Override
                    public void b() {
                        super.b();
                        AdManager manager = AdManager.instance;
                        manager.setFullScreenShowing(false);
                        if (theWrapper.getState() != AdState.CLICKED) {
                            theWrapper.onDismiss();
                        } else {
                            manager.setClickedBeforeDismiss(true);
                        }
                        AdLogger.INSTANCE.log(getName() + " [" + getIndex() + "], " + adTiming +
                                                  ", is dismiss");
                    }

                    @Override
                    public void e() {
                        super.e();
                        AdManager manager = AdManager.instance;
                        manager.setFullScreenShowing(true);
                        manager.setFullScreenShown(true);
                        theWrapper.recordImpression(manager.getStatusText());
                        AdFrequencyCounter.INSTANCE.incrementShowCount(getName());
                        AdLogger.INSTANCE.log(getName() + " [" + getIndex() + "], " + adTiming +
                                                  " , is impression");
                    }
                });
            }
        });
    }

    public final AdWrapper findWrapperById(String id) {
        l_2.f(id, "id");
        // Returns the first match in insertion order, or null when no wrapper has this id.
        for (AdWrapper adWrapper : wrappers) {
            if (l_2.a(adWrapper.getId(), id)) {
                return adWrapper;
            }
        }
        return null;
    }

    /**
     * Takes the first wrapper in REQUEST_SUCCESS. If that one holds no ad, it is destroyed and
     * null is returned without trying later wrappers.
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
        l_2.f(adTiming, "adTiming");
        // The counters are read here only for logging and read again by the checks below. The
        // "false" prefix is printed on every call.
        AppLogger.INSTANCE.logEvent("false " + getName() + " show count " + AdFrequencyCounter.INSTANCE.getShowCount(getName()) + ",max:" + adPosition.getMaxImpressions() + " click count " + AdFrequencyCounter.INSTANCE.getClickCount(getName()) + " max" + adPosition.getMaxClicks());
        // A cap of -1 disables that limit. The caps use >=, so with a max of 3 the slot reports 1
        // once three shows or clicks are counted on the same local day.
        if (adPosition.getMaxImpressions() != -1 && AdFrequencyCounter.INSTANCE.getShowCount(getName()) >= adPosition.getMaxImpressions()
                || adPosition.getMaxClicks() != -1 && AdFrequencyCounter.INSTANCE.getClickCount(getName()) >= adPosition.getMaxClicks()) {
            return 1;
        }

        // The caps win over the flag. The flag is only read when neither cap is hit.
        String flag = adPosition.getFlag().H(adTiming).u();

        if (flag.equals("2")) {
            return 2;
        }
        // Flag "1" gives 2 only for eligible users. Any other value gives 0.
        return UserState.INSTANCE.isEligible() && flag.equals("1") ? 2 : 0;
    }

    public final String getName() {
        return adPosition.getName();
    }

    public final boolean isAppOpen() {
        return l_2.a(adPosition.getAdType(), "AppOpenAd");
    }

    public final boolean isNative() {
        return l_2.a(adPosition.getAdType(), "NativeAd");
    }

    /**
     * Not a pure check. Through getReadyWrapper, it can destroy a wrapper whose ad is missing.
     */
    public final boolean hasReadyAd() {
        return getReadyWrapper() != null;
    }

    public final boolean isInterstitial() {
        return l_2.a(adPosition.getAdType(), "InterstitialAd");
    }

    public final void show(String adTiming) {
        l_2.f(adTiming, "adTiming");
        try {
            // Blocks whenever the flag is not "0", except flag "1" for a user who is not eligible.
            // So "2" always blocks, and "1" blocks only eligible users. Daily caps are not checked
            // here.
            if (!l_2.a(adPosition.getFlag().H(adTiming).u(), "0")
                    && (UserState.INSTANCE.isEligible() || !l_2.a(adPosition.getFlag().H(adTiming).u(), "1"))) {
                // A blocked show is posted as REQUEST_FAILED and reported with the position's ids,
                // its name and the reason text.
                EventDispatcher.INSTANCE.post(new AdPodEvent(getName(), AdState.REQUEST_FAILED.toString(), adTiming, null, false, 8, null));
                Net.instance.reportAsync("ilm_nop", b0_2.f(o_2.a("guan_k", t_2.O(
                    t_2.V(adPosition.getIds()), pa.c_2.a)), o_2.a(
                    "hetws", adPosition.getName()), o_2.a("ttywe", 100),
                    o_2.a("onowe", "ad flag is close"), o_2.a("fftewy", 0)));
            } else {
                AdWrapper adWrapper = getReadyWrapper();
                // With no ready ad, nothing is shown and no event is posted.
                if (adWrapper != null) {
                    adWrapper.show(adTiming);
                }
            }
        } catch (Exception e) {
            // Any exception, including one from the flag lookup or the wrapper's show, is posted
            // as NO_CACHED and logged instead of propagating.
            EventDispatcher.INSTANCE.post(new AdPodEvent(getName(), AdState.NO_CACHED.toString(), adTiming, null, false, 24, null));
            AdLogger.INSTANCE.log(String.valueOf(e));
        }
    }
}
