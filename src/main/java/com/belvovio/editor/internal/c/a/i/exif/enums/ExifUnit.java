/*
 * Resolution unit codes, starting at 1 rather than 0, as int constants with a matching name table
 * registered in the shared Enum registry.
 */
package com.belvovio.editor.internal.c.a.i.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ExifUnit extends Enum {

    /**
     * None
     */
    public static final int None = 1;
    /**
     * Inch
     */
    public static final int Inch = 2;
    /**
     * Cm
     */
    public static final int Cm = 3;

    static {
        Enum.register(new ConstantTable());
    }

    private ExifUnit() {
    }

    private static final class ConstantTable extends Enum.SimpleEnum {

        ConstantTable() {
            // Ties the table to this class with Integer as the value type; each addConstant name
            // repeats its field name.
            super(ExifUnit.class, Integer.class);
            addConstant("None", None);
            addConstant("Inch", Inch);
            addConstant("Cm", Cm);
        }
    }
}
