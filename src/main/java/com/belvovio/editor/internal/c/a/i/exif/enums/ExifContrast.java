/*
 * Names the contrast codes 0, 1 and 2 as int constants and hands Enum.register a table naming them
 * when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.i.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ExifContrast extends Enum {

    /**
     * Normal
     */
    public static final int Normal = 0;
    /**
     * Low
     */
    public static final int Low = 1;
    /**
     * High
     */
    public static final int High = 2;

    static {
        Enum.register(new ConstantTable());
    }

    private ExifContrast() {
    }

    private static final class ConstantTable extends Enum.SimpleEnum {

        ConstantTable() {
            // ExifSaturation declares the same three names and values, so a bare int does not show
            // which of the two it came from.
            super(ExifContrast.class, Integer.class);
            addConstant("Normal", Normal);
            addConstant("Low", Low);
            addConstant("High", High);
        }
    }
}
