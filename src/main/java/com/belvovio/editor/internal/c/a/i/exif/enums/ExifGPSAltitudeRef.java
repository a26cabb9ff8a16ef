/*
 * Names the two altitude reference codes, 0 and 1, as byte constants and registers them with Enum
 * under a Byte value type when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.i.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ExifGPSAltitudeRef extends Enum {

    /**
     * Above Sea Level
     */
    public static final byte AboveSeaLevel = 0;

    /**
     * Below Sea Level
     */
    public static final byte BelowSeaLevel = 1;

    static {
        Enum.register(new ConstantTable());
    }

    private ExifGPSAltitudeRef() {
    }

    private static final class ConstantTable extends Enum.SimpleEnum {

        ConstantTable() {
            super(ExifGPSAltitudeRef.class, Byte.class);
            addConstant("AboveSeaLevel", AboveSeaLevel);
            // Only these two values are added, so no other byte has an entry in this table.
            addConstant("BelowSeaLevel", BelowSeaLevel);
        }
    }
}
