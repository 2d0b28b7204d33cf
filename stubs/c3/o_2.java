// Stand-in for Facebook app events (an ad-measurement service), under the generated names this app calls; it keeps what it is given.
// o_2: the app-events logger; b.f(context) makes one, c(amount, currency) logs a purchase.
package c3;

import android.content.Context;

import java.math.BigDecimal;
import java.util.List;
import java.util.Currency;
import java.util.concurrent.CopyOnWriteArrayList;

public final class o_2 {
    public static final a_2 b = new a_2();
    /** Each purchase logged: amount and currency code. */
    public static final List<String> purchases = new CopyOnWriteArrayList<>();

    private o_2() {
    }

    public void c(BigDecimal amount, Currency currency) {
        purchases.add(amount.doubleValue() + " " + currency.getCurrencyCode());
    }

    public static final class a_2 {
        public o_2 f(Context context) {
            return new o_2();
        }
    }
}
