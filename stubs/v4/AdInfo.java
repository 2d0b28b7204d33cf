// Stand-in for the ads SDK's binder types that AppOpenAdProxy names.
package v4;

import android.os.IInterface;

/** An ad's information, over a binder. */
public interface AdInfo extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.ads.internal.client.IResponseInfo";
}
