// Stand-in for the consent SDK (not served), under the generated names this app calls: the update succeeds, no form is required, and ads may be requested unless a test refuses them.
// d_2: the consent request parameters.
package l6;

public final class d_2 {
    public final l6.a_2 debugSettings;

    d_2(l6.a_2 debugSettings) {
        this.debugSettings = debugSettings;
    }

    /** The builder: b = debug settings, a = build. */
    public static final class a_2 {
        private l6.a_2 debugSettings;

        public a_2 b(l6.a_2 debugSettings) {
            this.debugSettings = debugSettings;
            return this;
        }

        public d_2 a() {
            return new d_2(debugSettings);
        }
    }
}
