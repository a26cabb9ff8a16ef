/*
 * Holds the image source codes 0 to 3 as byte constants and registers their names and values with
 * the Enum base when the class loads.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 Indicates the image source.
*/
public final class ExifFileSource extends Enum {
    /**
     Others
    */
    public static final byte Others = 0;

    /**
     Film scanner
    */
    public static final byte FilmScanner = 1;

    /**
     Reflexion print scanner
    */
    public static final byte ReflexionPrintScanner = 2;

    /**
     Digital still camera
    */
    public static final byte DigitalStillCamera = 3;

    static {
        // Byte is the underlying type, matching the byte fields, so registered values stay in the
        // byte range, as 0 to 3 do.
        Enum.register(new SimpleEnum(ExifFileSource.class, Byte.class) {
            {
                addConstant("Others", 0L);
                addConstant("FilmScanner", 1L);
                addConstant("ReflexionPrintScanner", 2L);
                addConstant("DigitalStillCamera", 3L);
            }
        });
    }

    private ExifFileSource() {
    }

}
