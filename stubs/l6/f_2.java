// Stand-in for the consent SDK (not served), under the generated names this app calls: the update succeeds, no form is required, and ads may be requested unless a test refuses them.
// f_2: the consent platform's entry points.
package l6;

import android.app.Activity;
import android.content.Context;

public final class f_2 {
    private static final c_2 INFORMATION = new c_2();

    private f_2() {
    }

    /** The consent information. */
    public static c_2 a(Context context) {
        return INFORMATION;
    }

    /** Loads and shows the consent form if required: none is, so it is dismissed with no error. */
    public static void b(Activity activity, a_2 onDismissed) {
        onDismissed.a(null);
    }

    public interface a_2 {
        void a(e_2 error);
    }
}
