/*
 * Defines four source type constants with values 0 to 3 as bytes, and registers them with the Enum
 * base class using Byte as the underlying type.
 */
package com.belvovio.editor.internal.c.a.i.internal.exifenums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class SourceType extends Enum {
    /**
     * The fields are byte and the registration names Byte.class, so any new value must fit the
     * byte range of -128 to 127.
     */
    public static final byte Others = 0;
    public static final byte FilmScanner = 1;
    public static final byte ReflexionPrintScanner = 2;
    public static final byte DigitalStillCamera = 3;

    private SourceType() {
    }

    static {
        // The values passed as longs must equal the byte fields above.
        register(new Enum.SimpleEnum(SourceType.class, Byte.class) {
            {
                this.addConstant("Others", 0L);
                this.addConstant("FilmScanner", 1L);
                this.addConstant("ReflexionPrintScanner", 2L);
                this.addConstant("DigitalStillCamera", 3L);
            }
        });
    }
}
