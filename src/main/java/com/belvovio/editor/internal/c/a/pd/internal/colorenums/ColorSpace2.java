/*
 * Holds the color space tag values as int constants and, when the class is initialized, registers
 * a table that pairs each value with a name through EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorenums;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Color space tag values.
 */
public final class ColorSpace2 extends EnumBase {
    /**
     * S RGB color space.
     */
    public final static int S_RGB = 0x1;
    /**
     * Adobe RGB color space.
     */
    public final static int ADOBE_RGB = 0x2;
    /**
     * Uncalibrated.
     */
    public final static int UNCALIBRATED = 0xFFFF;

    static {
        EnumBase.register(new ColorSpaceTable());
    }

    private ColorSpace2() {
    }

    private static final class ColorSpaceTable extends ConstantEnumBuilder {
        ColorSpaceTable() {
            super(ColorSpace2.class, Integer.class);
            this.addConstant("SRgb", 1L);
            this.addConstant("AdobeRgb", 2L);
            // This is 0xFFFF written in decimal; every number in the table must equal its
            // constant, or the registered names and the constants disagree.
            this.addConstant("Uncalibrated", 65535L);
        }
    }
}
