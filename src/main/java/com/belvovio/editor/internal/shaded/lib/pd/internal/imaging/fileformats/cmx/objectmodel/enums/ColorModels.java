/*
 * Defines the CMX color model codes as int constants 0 through 11 and registers each name and
 * value through the Enum base's register call in a static block. Each field is a compile-time
 * constant, so code that reads ColorModels.RGB gets the value 5 inlined and does not by that read
 * run the static block.
 */
package com.belvovio.editor.internal.shaded.lib.pd.internal.imaging.fileformats.cmx.objectmodel.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 *  Color models for CMX files.
 */
public final class ColorModels extends Enum {
    /**
     *  Invalid color model
     */
    public static final int Invalid = (int) 0;
    /**
     *  Pantone color model
     */
    public static final int Pantone = (int) 1;
    /**
     *  Controlled-precision CMYK
     */
    public static final int CMYK = (int) 2;
    /**
     *  8-bit CMYK
     */
    public static final int CMYK255 = (int) 3;
    /**
     *  Cyan, magenta, yellow
     */
    public static final int CMY = (int) 4;
    /**
     *  Red, green, blue
     */
    public static final int RGB = (int) 5;
    /**
     *  Hue, saturation, brightness
     */
    public static final int HSB = (int) 6;
    /**
     *  Hue, lum, sat
     */
    public static final int HLS = (int) 7;
    /**
     *  Black/white
     */
    public static final int BW = (int) 8;
    /**
     *  Grey scale
     */
    public static final int Gray = (int) 9;
    /**
     *  Y, I, Q
     */
    public static final int YIQ255 = (int) 10;
    /**
     *  Lab
     */
    public static final int LAB = (int) 11;
    
    /**
     * The private constructor keeps the class from being instantiated; it only holds constants.
     */
    private ColorModels() {}
    
    static {
        // Each name passed to addConstant matches its field and each value is widened to long; the
        // twelve entries follow the order of the fields.
        register(new SimpleEnum(ColorModels.class, Integer.class) {
            {
                addConstant("Invalid", (long) Invalid);
                addConstant("Pantone", (long) Pantone);
                addConstant("CMYK", (long) CMYK);
                addConstant("CMYK255", (long) CMYK255);
                addConstant("CMY", (long) CMY);
                addConstant("RGB", (long) RGB);
                addConstant("HSB", (long) HSB);
                addConstant("HLS", (long) HLS);
                addConstant("BW", (long) BW);
                addConstant("Gray", (long) Gray);
                addConstant("YIQ255", (long) YIQ255);
                addConstant("LAB", (long) LAB);
            }
        });
    }
}
