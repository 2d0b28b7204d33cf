/*
 * Static helpers that lay out nullable binder arguments so the remote side can read them back: a
 * parcelable gets a 1 or 0 presence flag before its fields, and an interface goes as its binder or
 * null.
 */
package app.ads.appopen;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/** Writes binder arguments the way the remote side reads them. */
public final class ParcelHelper {
    private ParcelHelper() {
    }

    /** A presence flag (1 or 0), then the parcelable itself. */
    public static void write(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // In AppOpenAdProxyTest, AdShowParams(true) reads back on the remote side as the ints
            // 1 and 1: the presence flag, then its one field.
            value.writeToParcel(parcel, 0);
        }
    }

    public static void write(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
