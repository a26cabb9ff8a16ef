/*
 * Declares output precision values as byte constants from 0 to 10 and registers their names with
 * the Enum registry when the class is initialized. The value 2 is skipped, so Stroke is 3 and a
 * file value of 2 matches no name here.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.wmf.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Contains output precision constants.
 */
public final class WmfOutPrecision extends Enum {
    public static final byte Default = 0;
    /**
     * In expression context inside this class, the simple name String refers to this byte field,
     * because a variable wins over a type for an ambiguous name. As a result String.valueOf would
     * not compile here; writing java.lang.String avoids the clash.
     */
    public static final byte String = 1;
    public static final byte Stroke = 3;
    public static final byte Tt = 4;
    public static final byte Device = 5;
    public static final byte Raster = 6;
    public static final byte TtOnly = 7;
    public static final byte Outline = 8;
    public static final byte ScreenOutline = 9;
    public static final byte PsOnly = 10;

    private static final class OutPrecisionConstants extends SimpleEnum {
        OutPrecisionConstants() {
            super(WmfOutPrecision.class, Byte.class);

            addConstant("Default", Default);
            addConstant("String", String);
            addConstant("Stroke", Stroke);
            addConstant("Tt", Tt);
            addConstant("Device", Device);
            addConstant("Raster", Raster);
            addConstant("TtOnly", TtOnly);
            addConstant("Outline", Outline);
            addConstant("ScreenOutline", ScreenOutline);
            addConstant("PsOnly", PsOnly);
        }
    }

    static {
        Enum.register(new OutPrecisionConstants());
    }

    private WmfOutPrecision() { }
}
