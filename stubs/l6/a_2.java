// Stand-in for the consent SDK (not served), under the generated names this app calls: the update succeeds, no form is required, and ads may be requested unless a test refuses them.
// a_2: the consent debug settings.
package l6;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    public final List<String> testDeviceHashedIds;
    public final int debugGeography;

    a_2(List<String> testDeviceHashedIds, int debugGeography) {
        this.testDeviceHashedIds = testDeviceHashedIds;
        this.debugGeography = debugGeography;
    }

    /** The builder: a = add a test device's hashed id, c = debug geography, b = build. */
    public static final class a_3 {
        private final List<String> ids = new ArrayList<>();
        private int geography;

        public a_3(Context context) {
        }

        public a_3 a(String hashedId) {
            ids.add(hashedId);
            return this;
        }

        public a_3 c(int geography) {
            this.geography = geography;
            return this;
        }

        public a_2 b() {
            return new a_2(ids, geography);
        }
    }
}
