/*
 * Defines nine exposure program constants with the contiguous values 0 to 8, and registers each
 * name and value with the Enum base class.
 */
package com.belvovio.editor.internal.c.a.i.internal.exifenums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ExposureProgram extends Enum {
    public static final int Notdefined = 0;
    public static final int Manual = 1;
    public static final int Auto = 2;
    public static final int Aperturepriority = 3;
    public static final int Shutterpriority = 4;
    public static final int Creativeprogram = 5;
    public static final int Actionprogram = 6;
    public static final int Portraitmode = 7;
    public static final int Landscapemode = 8;

    private ExposureProgram() {
    }

    static {
        // The registered names and values must match the fields above; Notdefined is 0, so a zero
        // value maps to that name rather than matching no constant.
        register(new Enum.SimpleEnum(ExposureProgram.class, Integer.class) {
            {
                this.addConstant("Notdefined", 0L);
                this.addConstant("Manual", 1L);
                this.addConstant("Auto", 2L);
                this.addConstant("Aperturepriority", 3L);
                this.addConstant("Shutterpriority", 4L);
                this.addConstant("Creativeprogram", 5L);
                this.addConstant("Actionprogram", 6L);
                this.addConstant("Portraitmode", 7L);
                this.addConstant("Landscapemode", 8L);
            }
        });
    }
}
