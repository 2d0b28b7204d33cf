// Stand-in for the consent SDK (not served), under the generated names this app calls: the update succeeds, no form is required, and ads may be requested unless a test refuses them.
// c_2: the consent information.
package l6;

import android.app.Activity;

public final class c_2 {
    /** May ads be requested; a test may set it to false (refused). */
    public static boolean canRequestAds = true;

    c_2() {
    }

    /** Requests a consent information update: here it always succeeds. */
    public void a(Activity activity, d_2 params, b_2 onSuccess, a_2 onFailure) {
        onSuccess.a();
    }

    /** May ads be requested. */
    public boolean b() {
        return canRequestAds;
    }

    public interface b_2 {
        void a();
    }

    public interface a_2 {
        void a(e_2 error);
    }
}
