package app.extensions;

import ma.l_2;

import m7.a_2;

import o7.i_2;
import o7.n_2;

import y9.r_2;

public final class SdkExtensionsKt {
    /**
     * The receiver is only null-checked. The result is always i_2.i().
     */
    public static final i_2 requireInstance(a_2 receiver) {
        l_2.f(receiver, "<this>");
        i_2 instance = i_2.i();
        l_2.e(instance, "getInstance()");
        return instance;
    }

    /**
     * init configures a fresh builder before it is built.
     */
    public static final n_2 buildConfig(la.l_2<? super n_2.b_2, r_2> init) {
        l_2.f(init, "init");
        n_2.b_2 builder = new n_2.b_2();
        init.j(builder);
        n_2 settings = builder.c();
        l_2.e(settings, "builder.build()");
        return settings;
    }
}
