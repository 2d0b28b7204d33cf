/*
 * Marshals app open ad calls into parcels and sends each to the remote binder under a fixed
 * transaction code, wrapping any returned binder as an AdInfo.
 */
package app.ads.appopen;

import android.os.IBinder;
import android.os.Parcel;
import v4.AdInfo;
import v4.AdInfoStub;
import v4.AdShowParams;
import v5.AdRequestParams;

/** Binder proxy that forwards app open ad calls to the remote service. */
public final class AppOpenAdProxy extends RemoteProxy implements AppOpenAdApi {

    public AppOpenAdProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.appopen.client.IAppOpenAd");
    }

    @Override
    public final void show(AdShowParams params) {
        Parcel data = obtainParcel();
        ParcelHelper.write(data, params);
        transact(7, data);
    }

    @Override
    public final AdInfo getAdInfo() {
        Parcel reply = transactAndReadResult(5, obtainParcel());
        AdInfo adInfo = AdInfoStub.asInterface(reply.readStrongBinder());
        // Recycled only after the binder is read, because a recycled parcel's contents can no
        // longer be used.
        reply.recycle();
        return adInfo;
    }

    @Override
    public final void loadAd(AdRequestParams params, AppOpenAdCallback callback) {
        Parcel data = obtainParcel();
        ParcelHelper.write(data, params);
        // Parcels are read in order, so params must come before the callback.
        ParcelHelper.write(data, callback);
        transact(4, data);
    }

}
