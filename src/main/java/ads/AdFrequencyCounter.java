/*
 * Counts daily shows and clicks per ad name in the shared preference store. Each key joins the ad
 * name, the local calendar date and a suffix, "-sc" for shows and "-cc" for clicks. Because the
 * date is part of the key, a new day reads a new key and so starts from zero. Readers and
 * incrementers must build the same key for the counts to match. getShowCount also logs the value
 * it reads.
 */
package ads;

import java.util.Calendar;

import app.support.AppLogger;
import app.support.PrefsStore;

import kotlin.jvm.internal.Intrinsics;

public final class AdFrequencyCounter {

    public final int getClickCount(String adSimpleName) {
        Intrinsics.checkNotNullParameter(adSimpleName, "adSimpleName");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(adSimpleName);
        stringBuilder.append("-");
        // For name "X" on day d of month m of year y, the key is "X-y-m-d-cc". A missing key reads
        // as 0.
        stringBuilder.append(getDateKey());
        stringBuilder.append("-cc");
        String key = stringBuilder.toString();
        return PrefsStore.INSTANCE.getInt(key, 0);
    }

    public final int getShowCount(String adSimpleName) {
        Intrinsics.checkNotNullParameter(adSimpleName, "adSimpleName");
        StringBuilder stringBuilder =
            new StringBuilder().append(adSimpleName).append('-').append(getDateKey()).append("-sc");

        int count = PrefsStore.INSTANCE.getInt(stringBuilder.toString(), 0);


        AppLogger.INSTANCE.logAdCount(adSimpleName + " show count :" + count);
        return count;
    }

    public final String getDateKey() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1. There is no zero padding, and the default
        // time zone decides when the day rolls over.
        return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
    }

    public final void incrementClickCount(String adSimpleName) {
        Intrinsics.checkNotNullParameter(adSimpleName, "adSimpleName");
        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append(adSimpleName);
        keyBuilder.append("-");
        keyBuilder.append(getDateKey());
        keyBuilder.append("-cc");
        String key = keyBuilder.toString();
        PrefsStore prefs = PrefsStore.INSTANCE;
        // This is a read, add one, write. A missing key counts as 0, so the first click of a day
        // stores 1.
        prefs.putInt(key, prefs.getInt(key, 0) + 1);
    }

    public final void incrementShowCount(String adSimpleName) {
        Intrinsics.checkNotNullParameter(adSimpleName, "adSimpleName");
        StringBuilder keyBuilder =
            new StringBuilder().append(adSimpleName).append('-').append(getDateKey()).append("-sc");
        String key = keyBuilder.toString();
        PrefsStore prefs = PrefsStore.INSTANCE;
        // The new value is computed before logging, so the log shows the count after the
        // increment.
        int count = prefs.getInt(key, 0) + 1;
        AppLogger.INSTANCE.logAdCount(adSimpleName + " increment count :" + count);
        prefs.putInt(key, count);
    }

    /**
     * The single shared instance that callers use.
     */
    public static final AdFrequencyCounter INSTANCE = new AdFrequencyCounter();
}
