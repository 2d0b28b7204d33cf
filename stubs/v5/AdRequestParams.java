// Stand-in for the ads SDK's binder types that AppOpenAdProxy names.
package v5;

import android.os.Parcel;
import android.os.Parcelable;

/** One ad request: the ad unit it is for. */
public final class AdRequestParams implements Parcelable {
    public final String adUnitId;

    public AdRequestParams(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adUnitId);
    }
}
