// Stand-in for the measurement SDK's internals (they exist under no served name), under the generated names ServiceBridge uses.
// g2_2: a plain in-memory client that answers from what it was given.
package d6;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicLong;

public final class g2_2 {
    private static final int MAX_USER_PROPERTIES = 25;
    public final List<Bundle> events = new CopyOnWriteArrayList<>();
    public final Set<String> exposedAdUnits = new CopyOnWriteArraySet<>();
    private final List<Bundle> properties = new CopyOnWriteArrayList<>();
    private final AtomicLong eventId = new AtomicLong();
    private final String appInstanceId;
    private final String appId;
    public String screenName;
    public String screenClass;

    public g2_2(String appInstanceId, String appId) {
        this.appInstanceId = appInstanceId;
        this.appId = appId;
    }

    public void C(String adUnitId) {
        exposedAdUnits.add(adUnitId);
    }

    public void z(String adUnitId) {
        exposedAdUnits.remove(adUnitId);
    }

    public long b() {
        return eventId.incrementAndGet();
    }

    public List<Bundle> h(String origin, String nameFilter) {
        List<Bundle> found = new ArrayList<>();
        for (Bundle property : properties) {
            if (nameFilter == null || property.getString("name", "").startsWith(nameFilter)) {
                found.add(property);
            }
        }
        return found;
    }

    public void l(Bundle property) {
        properties.add(property);
    }

    public void A(String name, String origin, Bundle params) {
        properties.removeIf(property -> name.equals(property.getString("name")));
    }

    public String G() {
        return screenName;
    }

    public String I() {
        return screenClass;
    }

    public String H() {
        return appInstanceId;
    }

    public String J() {
        return appId;
    }

    public int a(String origin) {
        return MAX_USER_PROPERTIES;
    }

    public void r(String origin, String name, Bundle params) {
        Bundle event = new Bundle(params);
        event.putString("origin", origin);
        event.putString("name", name);
        events.add(event);
    }

    public Map<String, Object> i(String origin, String nameFilter, boolean includeInternal) {
        Map<String, Object> found = new HashMap<>();
        for (Bundle property : h(origin, nameFilter)) {
            found.put(property.getString("name"), property.get("value"));
        }
        return found;
    }
}
