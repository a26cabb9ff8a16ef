/*
 * Holds the color space codes as int constants and registers the same name and value pairs with
 * the Enum base in a static block; the private constructor keeps the class from being
 * instantiated.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 The color space information
*/
public final class ExifColorSpace extends Enum {
    /**
     The sRGB color space
    */
    public static final int sRGB = 1;

    /**
     Uncalibrated
    */
    public static final int Uncalibrated = 65535;

    static {
        // Integer is the underlying type, matching the int fields; AdobeRGB is registered here
        // between the other two even though its field is declared after this block.
        Enum.register(new SimpleEnum(ExifColorSpace.class, Integer.class) {
            {
                addConstant("sRGB", 1L);
                addConstant("AdobeRGB", 2L);
                addConstant("Uncalibrated", 65535L);
            }
        });
    }

    /**
     The Adobe RGB color space
    */
    public static final int AdobeRGB = 2;

    private ExifColorSpace() {
    }

}
