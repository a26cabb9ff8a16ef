package com.belvovio.editor.internal.c.a.i.internal.descriptors;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class MeasureUnit extends Enum {
    /// <summary>
    /// Angle unit.
    /// </summary>
    public static final int ANGLE = 591490663;
    /// <summary>
    /// Density unit.
    /// </summary>
    public static final int DENSITY = 592606060;
    /// <summary>
    /// Distance unit.
    /// </summary>
    public static final int DISTANCE = 592604276;
    /// <summary>
    /// No unit.
    /// </summary>
    public static final int NONE = 592342629;
    /// <summary>
    /// Percent unit.
    /// </summary>
    public static final int PERCENT = 592474723;
    /// <summary>
    /// Pixel unit.
    /// </summary>
    public static final int PIXELS = 592476268;
    /// <summary>
    /// Point unit.
    /// </summary>
    public static final int POINTS = 592473716;

    private MeasureUnit() {
    }

    static {
        Enum.register(new Registry());
    }

    private static final class Registry extends SimpleEnum {
        Registry() {
            super(MeasureUnit.class, Integer.class);
            addConstant("Angle", 591490663L);
            addConstant("Density", DENSITY);
            addConstant("Distance", DISTANCE);
            addConstant("None", NONE);
            addConstant("Percent", PERCENT);
            addConstant("Pixels", PIXELS);
            addConstant("Points", POINTS);
        }
    }
}
