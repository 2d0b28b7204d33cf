/*
 * A binder interface that AppOpenAdProxy sends as codes 7 for show, 5 for getAdInfo and 4 for
 * loadAd, as AppOpenAdProxyTest checks.
 */
package app.ads.appopen;

import android.os.IInterface;
import v4.AdInfo;
import v4.AdShowParams;
import v5.AdRequestParams;

/** The ads SDK's app-open ad service. */
public interface AppOpenAdApi extends IInterface {
    void show(AdShowParams params);

    AdInfo getAdInfo();

    void loadAd(AdRequestParams params, AppOpenAdCallback callback);
}
