package com.mivizo.v.msg;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

@Keep
public class AppMessage {
    private final String name;

    public AppMessage(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
    }

    public final String getName() {
        return name;
    }
}
