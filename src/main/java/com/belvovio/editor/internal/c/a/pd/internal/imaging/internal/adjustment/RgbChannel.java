/*
 * Declares the integer indices 0, 1 and 2 for red, green and blue and registers them with EnumBase
 * under the names Red, Green and Blue. The private constructor means the class is only used
 * through its constants.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Rgb Channel Type
 */
public final class RgbChannel extends EnumBase {
    public static final int RED = 0;
    public static final int GREEN = 1;
    public static final int BLUE = 2;

    static {
        EnumBase.register(new RgbChannelType());
    }

    private RgbChannel() {
    }

    private static final class RgbChannelType extends ConstantEnumBuilder {
        RgbChannelType() {
            super(RgbChannel.class, Integer.class);
            addConstant("Red", 0L);
            addConstant("Green", 1L);
            addConstant("Blue", 2L);
        }
    }
}
