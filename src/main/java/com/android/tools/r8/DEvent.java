package com.android.tools.r8;

import android.graphics.Bitmap;

import game.data.ResourceName;

import main.rbrs.DSystem;

public class DEvent {
    /**
     * Appends the path to whatever the builder already holds, so the builder supplies the prefix;
     * the builder is mutated and not reset.
     */
    public static Bitmap DEvent(StringBuilder builder, ResourceName path) {
        builder.append(path);
        return DSystem.DEvent(builder.toString());
    }

    public static Bitmap DEvent(StringBuilder builder, String name) {
        builder.append(name);
        return DSystem.DEvent(builder.toString());
    }

    /**
     * Both parts are appended after any existing builder content.
     */
    public static String concat(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static StringBuilder DEvent(String text) {
        return new StringBuilder().append(text);
    }
}
