// Stand-in for Facebook app events (an ad-measurement service): the app-events logger, under its real name; it keeps what it is given.
package com.facebook.appevents;

import android.content.Context;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppEventsLogger {
    /** Each purchase logged: amount and currency code. */
    public static final List<String> purchases = new CopyOnWriteArrayList<>();

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logPurchase(BigDecimal amount, Currency currency) {
        purchases.add(amount.doubleValue() + " " + currency.getCurrencyCode());
    }
}
