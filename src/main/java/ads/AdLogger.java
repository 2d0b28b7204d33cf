/*
 * Sends ad messages to the app logger under the fixed tag "AD", through one shared instance.
 */
package ads;

import app.support.AppLogger;

import kotlin.jvm.internal.Intrinsics;

public final class AdLogger {

    public final void log(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        AppLogger.INSTANCE.log("AD", message);
    }

    public static final AdLogger INSTANCE = new AdLogger();
}
