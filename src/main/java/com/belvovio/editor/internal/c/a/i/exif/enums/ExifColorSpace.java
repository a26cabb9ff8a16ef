/*
 * Names the color space codes as int constants and hands Enum.register a table of them when the
 * class is initialized; the private constructor means no instances exist.
 */
package com.belvovio.editor.internal.c.a.i.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ExifColorSpace extends Enum {

    /**
     * sRGB
     */
    public static final int SRgb = 1;
    /**
     * Adobe RGB
     */
    public static final int AdobeRgb = 2;
    /**
     * Uncalibrated
     */
    public static final int Uncalibrated = 65535;

    static {
        Enum.register(new ConstantTable());
    }

    private ExifColorSpace() {
    }

    private static final class ConstantTable extends Enum.SimpleEnum {

        ConstantTable() {
            super(ExifColorSpace.class, Integer.class);
            addConstant("SRgb", SRgb);
            addConstant("AdobeRgb", AdobeRgb);
            // Uncalibrated, at 65535, is larger than a Java short's maximum of 32767, so it needs
            // the Integer value type used here.
            addConstant("Uncalibrated", Uncalibrated);
        }
    }
}
