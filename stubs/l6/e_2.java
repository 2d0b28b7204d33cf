// Stand-in for the consent SDK (not served), under the generated names this app calls: the update succeeds, no form is required, and ads may be requested unless a test refuses them.
// e_2: a consent form error: a = code, b = message.
package l6;

public final class e_2 {
    private final int code;
    private final String message;

    public e_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int a() {
        return code;
    }

    public String b() {
        return message;
    }
}
