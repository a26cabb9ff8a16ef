/*
 * Names the exposure mode codes as int constants and registers a table of them with Enum; the
 * class is never instantiated.
 */
package com.belvovio.editor.internal.c.a.i.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ExifExposureMode extends Enum {

    /**
     * Auto
     */
    public static final int Auto = 0;
    /**
     * Manual
     */
    public static final int Manual = 1;
    /**
     * Auto Bracket
     */
    public static final int AutoBracket = 2;

    static {
        // Java inlines a constant such as Auto where it is read, so reading one does not
        // initialize this class and does not by itself run this registration.
        Enum.register(new ConstantTable());
    }

    private ExifExposureMode() {
    }

    private static final class ConstantTable extends Enum.SimpleEnum {

        ConstantTable() {
            super(ExifExposureMode.class, Integer.class);
            addConstant("Auto", Auto);
            addConstant("Manual", Manual);
            addConstant("AutoBracket", AutoBracket);
        }
    }
}
