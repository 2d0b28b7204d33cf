/*
 * Implements j9_2 by passing every call one-to-one to a wrapped g2_2. Arguments go through
 * unchanged, and the delegate's result comes back unchanged. The method names differ on each side,
 * but each interface method always maps to the same single delegate method. The class adds no
 * logic or state of its own, so any change in behaviour belongs in the delegate.
 */
package app.bridge;

import android.os.Bundle;

import d6.g2_2;

import h6.j9_2;

import java.util.List;
import java.util.Map;

public final class ServiceBridge implements j9_2 {
    /**
     * The only state, set once in the constructor and never replaced.
     */
    public final g2_2 delegate;

    public ServiceBridge(final g2_2 remote) {
        delegate = remote;
    }

    @Override
    public final void E(final String s) {
        delegate.C(s);
    }

    @Override
    public final long a() {
        return delegate.b();
    }

    @Override
    public final List<Bundle> c(final String s, final String s2) {
        return delegate.h(s, s2);
    }

    @Override
    public final void d0(final Bundle b) {
        delegate.l(b);
    }

    @Override
    public final String e() {
        return delegate.G();
    }

    @Override
    public final String g() {
        return delegate.I();
    }

    @Override
    public final String h() {
        return delegate.H();
    }

    @Override
    public final String i() {
        return delegate.J();
    }

    @Override
    public final int p(final String s) {
        return delegate.a(s);
    }

    @Override
    public final void v(final String s) {
        delegate.z(s);
    }

    @Override
    public final void w(final String s, final String s2, final Bundle bundle) {
        delegate.r(s, s2, bundle);
    }

    /**
     * The delegate's map is returned as is, with no copy or filtering in this class.
     */
    @Override
    public final Map<String, Object> x(final String s, final String s2,
                                       final boolean b) {
        return delegate.i(s, s2, b);
    }

    @Override
    public final void y(final String s, final String s2, final Bundle bundle) {
        delegate.A(s, s2, bundle);
    }
}
