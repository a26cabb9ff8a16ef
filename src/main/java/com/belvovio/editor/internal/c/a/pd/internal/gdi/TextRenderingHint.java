/*
 * Integer constants for text rendering hints from 0 to 5, registered with `EnumBase` under their
 * names so each value can be matched to its name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.gdi;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class TextRenderingHint extends EnumBase {
    public static final int systemDefault = 0;

    private TextRenderingHint() {
    }

    public static final int singleBitPerPixelGridFit = 1;
    public static final int singleBitPerPixel = 2;
    public static final int antiAliasGridFit = 3;
    public static final int antiAlias = 4;
    public static final int clearTypeGridFit = 5;

    static {
        // Each name is registered with a `Long` equal to its int constant. For example,
        // "AntiAlias" maps to 4, the value `GraphicsState` sets as its default.
        register(new EnumRegistration(TextRenderingHint.class, Integer.class) {
            {
                add("SystemDefault", Long.valueOf(0L));
                add("SingleBitPerPixelGridFit", Long.valueOf(1L));
                add("SingleBitPerPixel", Long.valueOf(2L));
                add("AntiAliasGridFit", Long.valueOf(3L));
                add("AntiAlias", Long.valueOf(4L));
                add("ClearTypeGridFit", Long.valueOf(5L));
            }
        });
    }
}
