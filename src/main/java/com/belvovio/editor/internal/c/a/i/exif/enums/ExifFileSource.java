/*
 * Names the file source codes as byte constants and registers them with Enum in a table whose
 * value type is Byte rather than Integer.
 */
package com.belvovio.editor.internal.c.a.i.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ExifFileSource extends Enum {

    /**
     * Others
     */
    public static final byte Others = 0;
    /**
     * Film scanner
     */
    public static final byte FilmScanner = 1;
    /**
     * Reflection print scanner
     */
    public static final byte ReflexionPrintScanner = 2;
    /**
     * Digital still camera
     */
    public static final byte DigitalStillCamera = 3;

    static {
        Enum.register(new ConstantTable());
    }

    private ExifFileSource() {
    }

    private static final class ConstantTable extends Enum.SimpleEnum {

        ConstantTable() {
            // Byte.class matches the byte fields declared above, and the codes 0 to 3 fit easily
            // in the byte range of -128 to 127.
            super(ExifFileSource.class, Byte.class);
            addConstant("Others", Others);
            addConstant("FilmScanner", FilmScanner);
            addConstant("ReflexionPrintScanner", ReflexionPrintScanner);
            addConstant("DigitalStillCamera", DigitalStillCamera);
        }
    }
}
