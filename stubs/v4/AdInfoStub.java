// Stand-in for the ads SDK's binder types that AppOpenAdProxy names.
package v4;

import android.os.IBinder;
import android.os.IInterface;

public final class AdInfoStub {
    private AdInfoStub() {
    }

    /** The local interface when the binder holds one, else one over the binder. */
    public static AdInfo asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(AdInfo.DESCRIPTOR);
        if (local instanceof AdInfo) {
            return (AdInfo) local;
        }
        return () -> binder;
    }
}
