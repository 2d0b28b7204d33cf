package app.ads.appopen;

import android.os.IInterface;

/** The binder callback of an app-open ad load. */
public interface AppOpenAdCallback extends IInterface {
}
