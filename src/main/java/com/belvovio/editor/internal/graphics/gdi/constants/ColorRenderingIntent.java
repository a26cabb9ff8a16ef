/*
 * Defines four rendering intent values, each a different single bit. They are registered through
 * an EnumDescriptor, while the other classes here use ConstantEnumBuilder, with FontFlags as the
 * only other exception.
 */
package com.belvovio.editor.internal.graphics.gdi.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

@EnumMarker
public final class ColorRenderingIntent extends EnumBase {
    public static final int ABS_COLORIMETRIC = 0x00000008;

    public static final int BUSINESS = 0x00000001;

    public static final int GRAPHICS = 0x00000002;

    public static final int IMAGES = 0x00000004;

    static {
        EnumBase.register(new ColorRenderingIntentDescriptor());
    }

    private ColorRenderingIntent() {
    }

    private static final class ColorRenderingIntentDescriptor extends EnumBase.EnumDescriptor {
        ColorRenderingIntentDescriptor() {
            super(ColorRenderingIntent.class, Integer.class);
            // Entries follow field declaration order, so 8 comes first. Because each value is a
            // separate bit, BUSINESS | IMAGES gives 5, which matches no single value.
            addConstant("LCS_GM_ABS_COLORIMETRIC", 8L);
            addConstant("LCS_GM_BUSINESS", 1L);
            addConstant("LCS_GM_GRAPHICS", 2L);
            addConstant("LCS_GM_IMAGES", 4L);
        }
    }
}
