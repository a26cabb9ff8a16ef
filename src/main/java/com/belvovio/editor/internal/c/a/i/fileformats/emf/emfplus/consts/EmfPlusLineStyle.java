/*
 * Defines six int line-style codes, 0 through 5 with no gaps, and registers each under its field
 * name when the class initializes. The nested SimpleConstants descriptor passes this class and
 * Integer as the value type to SimpleEnum, adds every name-value pair, and is handed to register
 * by the static block.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfPlusLineStyle extends Enum {
    public static final int LineStyleSolid = 0;
    public static final int LineStyleDash = 1;
    public static final int LineStyleDot = 2;
    public static final int LineStyleDashDot = 3;
    public static final int LineStyleDashDotDot = 4;
    public static final int LineStyleCustom = 5;

    private EmfPlusLineStyle() {
    }

    static {
        register(new SimpleConstants());
    }

    private static final class SimpleConstants extends SimpleEnum {
        SimpleConstants() {
            super(EmfPlusLineStyle.class, Integer.class);
            addConstant("LineStyleSolid", LineStyleSolid);
            addConstant("LineStyleDash", LineStyleDash);
            addConstant("LineStyleDot", LineStyleDot);
            addConstant("LineStyleDashDot", LineStyleDashDot);
            addConstant("LineStyleDashDotDot", LineStyleDashDotDot);
            addConstant("LineStyleCustom", LineStyleCustom);
        }
    }
}
