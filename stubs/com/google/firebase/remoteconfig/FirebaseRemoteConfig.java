// Stand-in for Firebase (its remote config needs Google's servers): only the members this app calls.
// fetchAndActivate() fetches a JSON object of key -> string value from the URL in the system
// property "remote.config.url" (none set: the fetch fails), activates it and completes its Task.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Map<String, String> active = new ConcurrentHashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    /**
     * Works without FirebaseApp.initializeApp, which the SDK requires to have run first.
     */
    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Completes with true once the fetched values are active; fails when the fetch fails. */
    public Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        // The minimum fetch interval in the settings is ignored, so every call fetches anew,
        // whereas the SDK serves cached values within that interval.
        new Thread(() -> {
            try {
                JsonObject values = fetch(System.getProperty("remote.config.url"));
                active.clear();
                for (Map.Entry<String, JsonElement> entry : values.entrySet()) {
                    active.put(entry.getKey(), entry.getValue().getAsString());
                }
                // Always true on success, whereas the SDK gives false when the fetched values were
                // already active.
                source.setResult(true);
            } catch (Exception e) {
                source.setException(e);
            }
        }).start();
        return source.getTask();
    }

    private JsonObject fetch(String url) throws Exception {
        if (url == null) {
            throw new IllegalStateException("no remote config url");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        int timeout = (int) (settings.getFetchTimeoutInSeconds() * 1000);
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } finally {
            connection.disconnect();
        }
    }

    /** The activated value, or "". */
    public String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }
}
