// Stand-in for the measurement SDK's internals (they exist under no served name), under the generated names ServiceBridge uses.
// j9_2: the measurement interface that ServiceBridge implements.
package h6;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface j9_2 {
    /** Begins an ad unit's exposure. */
    void E(String adUnitId);

    /** A new event id. */
    long a();

    /** The conditional user properties whose names start with the filter. */
    List<Bundle> c(String origin, String nameFilter);

    /** Sets a conditional user property. */
    void d0(Bundle property);

    /** The current screen name. */
    String e();

    /** The current screen class. */
    String g();

    /** The app instance id. */
    String h();

    /** The app id. */
    String i();

    /** The most user properties an origin may set. */
    int p(String origin);

    /** Ends an ad unit's exposure. */
    void v(String adUnitId);

    /** Logs an event. */
    void w(String origin, String name, Bundle params);

    /** The user properties whose names start with the filter. */
    Map<String, Object> x(String origin, String nameFilter, boolean includeInternal);

    /** Clears a conditional user property. */
    void y(String name, String origin, Bundle params);
}
