/*
 * Joins text onto a caller-supplied StringBuilder and either returns the result or loads a bitmap
 * from it through BitmapUtils; newBuilder seeds a builder with a prefix for these calls.
 */
package com.android.tools.r8;

import android.graphics.Bitmap;

import game.data.ResourceName;

import main.rbrs.BitmapUtils;

public class PathBitmaps {
    public static Bitmap loadBitmap(StringBuilder builder, ResourceName path) {
        // The builder keeps what is appended, so a reused builder carries every earlier path
        // forward.
        builder.append(path);
        return BitmapUtils.loadBitmap(builder.toString());
    }

    public static Bitmap loadBitmap(StringBuilder builder, String name) {
        builder.append(name);
        return BitmapUtils.loadBitmap(builder.toString());
    }

    public static String concat(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }
}
