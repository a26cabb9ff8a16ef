/*
 * Names the gain control codes 0 to 4 as int constants and registers a table of them with Enum;
 * the private constructor keeps the class from being instantiated.
 */
package com.belvovio.editor.internal.c.a.i.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ExifGainControl extends Enum {

    /**
     * None
     */
    public static final int None = 0;

    /**
     * Low gain up
     */
    public static final int LowGainUp = 1;

    /**
     * High gain up
     */
    public static final int HighGainUp = 2;

    /**
     * Low gain down
     */
    public static final int LowGainDown = 3;
    /**
     * High gain down
     */
    public static final int HighGainDown = 4;

    static {
        Enum.register(new ConstantTable());
    }

    private ExifGainControl() {
    }

    private static final class ConstantTable extends Enum.SimpleEnum {

        ConstantTable() {
            super(ExifGainControl.class, Integer.class);
            // Each name string spells its field exactly, so renaming a field without changing its
            // string here leaves the table and the constant out of step.
            addConstant("None", None);
            addConstant("LowGainUp", LowGainUp);
            addConstant("HighGainUp", HighGainUp);
            addConstant("LowGainDown", LowGainDown);
            addConstant("HighGainDown", HighGainDown);
        }
    }
}
