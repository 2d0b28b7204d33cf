package ads;

import app.support.AppLogger;

import ma.l_2;

/**
 * Sends ad messages to AppLogger under the fixed tag "AD".
 */
public final class AdLogger {

    public final void log(String message) {
        l_2.f(message, "message");
        AppLogger.INSTANCE.log("AD", message);
    }

    public static final AdLogger INSTANCE = new AdLogger();
}
