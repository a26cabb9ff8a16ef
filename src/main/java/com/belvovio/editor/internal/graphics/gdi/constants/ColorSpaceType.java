/*
 * Defines the three color space type codes as int constants and registers them with LCS_ prefixed
 * names under the Integer value type.
 */
package com.belvovio.editor.internal.graphics.gdi.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ColorSpaceType extends EnumBase {
    public static final int CALIBRATED_RGB = 0x00000000;

    public static final int SRGB = 0x73524742; // "sRGB"

    public static final int WINDOWS_COLOR_SPACE = 0x57696e20; // "Win "

    static {
        EnumBase.register(new ColorSpaceTypeDescriptor());
    }

    private ColorSpaceType() {
    }

    private static final class ColorSpaceTypeDescriptor extends EnumBase.ConstantEnumBuilder {
        ColorSpaceTypeDescriptor() {
            super(ColorSpaceType.class, Integer.class);
            addConstant("LCS_CALIBRATED_RGB", 0L);
            // These are the hex fields written in decimal: 0x73524742 is 1934772034 and 0x57696e20
            // is 1466527264. Changing either form means changing both.
            addConstant("LCS_sRGB", 1934772034L);
            addConstant("LCS_WINDOWS_COLOR_SPACE", 1466527264L);
        }
    }
}
