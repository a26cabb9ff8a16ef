/*
 * Names three int clip mode values, 0 to 2, by passing a nested builder to register from the
 * static block; the builder's constructor adds each value under a display string.
 */
package com.belvovio.editor.internal.graphics.gdi.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ClipMode extends EnumBase {
    static {
        register(new ClipModeConstants());
    }

    public static final int SAVE = 0;

    public static final int RESTORE = 1;

    public static final int INCLUSIVE = 2;

    private ClipMode() {
    }

    private static final class ClipModeConstants extends ConstantEnumBuilder {
        ClipModeConstants() {
            super(ClipMode.class, java.lang.Integer.class);
            // Display names keep a CLIP_ prefix that the field names drop.
            addConstant("CLIP_SAVE", SAVE);
            addConstant("CLIP_RESTORE", RESTORE);
            addConstant("CLIP_INCLUSIVE", INCLUSIVE);
        }
    }
}
