// Stand-in for the ads SDK's binder types that AppOpenAdProxy names.
package v4;

import android.os.Parcel;
import android.os.Parcelable;

/** How a full-screen ad is shown. */
public final class AdShowParams implements Parcelable {
    public final boolean immersive;

    public AdShowParams(boolean immersive) {
        this.immersive = immersive;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(immersive ? 1 : 0);
    }
}
