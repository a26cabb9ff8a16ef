/*
 * Lists the subject distance range codes 0 to 3 as int constants and registers a name-to-value
 * table for them with the shared Enum registry when the class initializes.
 */
package com.belvovio.editor.internal.c.a.i.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ExifSubjectDistanceRange extends Enum {

    /**
     * Unknown
     */
    public static final int Unknown = 0;
    /**
     * Macro
     */
    public static final int Macro = 1;
    /**
     * Close view
     */
    public static final int CloseView = 2;
    /**
     * Distant view
     */
    public static final int DistantView = 3;

    static {
        // Reading a constant such as Macro is inlined by the compiler and does not run this block;
        // only other use of the class does.
        Enum.register(new ConstantTable());
    }

    private ExifSubjectDistanceRange() {
    }

    private static final class ConstantTable extends Enum.SimpleEnum {

        ConstantTable() {
            super(ExifSubjectDistanceRange.class, Integer.class);
            addConstant("Unknown", Unknown);
            addConstant("Macro", Macro);
            addConstant("CloseView", CloseView);
            addConstant("DistantView", DistantView);
        }
    }
}
