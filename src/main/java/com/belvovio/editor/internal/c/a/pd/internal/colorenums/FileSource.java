/*
 * Defines the file source tag values 0 to 3 as byte constants and registers their names with
 * EnumBase at class initialization.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorenums;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * File Source tag values
 */
public final class FileSource extends EnumBase {
    /**
     * Others.
     */
    public final static byte OTHERS = 0;
    /**
     * Film scanner.
     */
    public final static byte FILM_SCANNER = 1;
    /**
     * Reflection print scanner.
     */
    public final static byte REFLEXION_PRINT_SCANNER = 2;
    /**
     * Digital still camera.
     */
    public final static byte DIGITAL_STILL_CAMERA = 3;

    static {
        EnumBase.register(new FileSourceTable());
    }

    private FileSource() {
    }

    private static final class FileSourceTable extends ConstantEnumBuilder {
        FileSourceTable() {
            // Byte.class, unlike the int-based tables, declares the underlying type as byte to
            // match the byte constants, which must fit the signed byte range -128 to 127.
            super(FileSource.class, Byte.class);
            this.addConstant("Others", 0L);
            this.addConstant("FilmScanner", 1L);
            this.addConstant("ReflexionPrintScanner", 2L);
            this.addConstant("DigitalStillCamera", 3L);
        }
    }
}
