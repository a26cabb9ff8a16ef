/*
 * Chroma sample positioning codes, centered 1 and co-sited 2, as int constants whose names the
 * nested table registers with the shared Enum registry on class initialization.
 */
package com.belvovio.editor.internal.c.a.i.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ExifYCbCrPositioning extends Enum {

    /**
     * Centered
     */
    public static final int Centered = 1;
    /**
     * Co-Sited
     */
    public static final int CoSited = 2;

    static {
        // Runs once, when the class is first initialized.
        Enum.register(new ConstantTable());
    }

    private ExifYCbCrPositioning() {
    }

    private static final class ConstantTable extends Enum.SimpleEnum {

        ConstantTable() {
            super(ExifYCbCrPositioning.class, Integer.class);
            addConstant("Centered", Centered);
            addConstant("CoSited", CoSited);
        }
    }
}
