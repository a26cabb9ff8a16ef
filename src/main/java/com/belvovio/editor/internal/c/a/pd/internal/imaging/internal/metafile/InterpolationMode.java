/*
 * Integer codes for image interpolation modes, registered by name with EnumBase in a static block,
 * with Invalid as -1.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class InterpolationMode extends EnumBase {
    public static final int GdiDefault = 0;
    public static final int HighSpeed = 1;
    public static final int HighQuality = 2;
    public static final int None = 3;
    public static final int Half = 4;
    public static final int Invalid = -1;

    private InterpolationMode() {
    }

    static {
        register(new InterpolationModeRegistrar());
    }

    /**
     * Pairs each name with the same value as the matching constant above, so a new constant needs
     * an entry in both places.
     */
    private static final class InterpolationModeRegistrar extends ConstantEnumBuilder {
        InterpolationModeRegistrar() {
            super(InterpolationMode.class, Integer.class);
            this.addConstant("GdiDefault", 0L);
            this.addConstant("HighSpeed", 1L);
            this.addConstant("HighQuality", 2L);
            this.addConstant("None", 3L);
            this.addConstant("Half", 4L);
            this.addConstant("Invalid", -1L);
        }
    }
}
