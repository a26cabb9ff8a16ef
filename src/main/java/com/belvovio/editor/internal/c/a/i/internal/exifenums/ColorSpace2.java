/*
 * Defines color space constants sRGB 1, AdobeRGB 2 and Uncalibrated 65535, and registers them with
 * the Enum base class.
 */
package com.belvovio.editor.internal.c.a.i.internal.exifenums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ColorSpace2 extends Enum {
    public static final int sRGB = 1;
    public static final int AdobeRGB = 2;
    /**
     * Uncalibrated lies far outside the 1 and 2 range, so these values cannot serve as array
     * indices.
     */
    public static final int Uncalibrated = 65535;

    private ColorSpace2() {
    }

    static {
        register(new Enum.SimpleEnum(ColorSpace2.class, Integer.class) {
            {
                this.addConstant("sRGB", 1L);
                this.addConstant("AdobeRGB", 2L);
                this.addConstant("Uncalibrated", 65535L);
            }
        });
    }
}
