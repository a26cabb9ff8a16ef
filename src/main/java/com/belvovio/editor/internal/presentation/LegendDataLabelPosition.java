package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 * Specifies the legend's data label position.
 */
public final class LegendDataLabelPosition extends EnumHelper {

    /// <summary>
    /// Data Label position is not defined.
    /// </summary>
    public static final int NotDefined = -1;

    /// <summary>
    /// Bottom.
    /// </summary>
    public static final int Bottom = 0;

    /// <summary>
    /// Best Fit.
    /// </summary>
    public static final int BestFit = 1;

    /// <summary>
    /// Center.
    /// </summary>
    public static final int Center = 2;

    /// <summary>
    /// Inside Base.
    /// </summary>
    public static final int InsideBase = 3;

    /// <summary>
    /// Inside End.
    /// </summary>
    public static final int InsideEnd = 4;

    /// <summary>
    /// Left.
    /// </summary>
    public static final int Left = 5;

    /// <summary>
    /// Outside End.
    /// </summary>
    public static final int OutsideEnd = 6;

    /// <summary>
    /// Right.
    /// </summary>
    public static final int Right = 7;

    /// <summary>
    /// Top.
    /// </summary>
    public static final int Top = 8;

    /**
     * The constructor is private, so the class only serves as a holder of int constants and is
     * never instantiated.
     */
    private LegendDataLabelPosition() {}

    static {
        // Registers every constant with EnumHelper under its name so values can be mapped to names
        // and back. A new constant needs its own addConstant line here, with a string matching the
        // field name.
        register(new EnumHelper.ValueInfo(LegendDataLabelPosition.class, Integer.class) {{
            // NotDefined is -1, outside the 0 to 8 range of real positions, so it cannot clash
            // with them.
            addConstant("NotDefined", LegendDataLabelPosition.NotDefined);
            addConstant("Bottom", LegendDataLabelPosition.Bottom);
            addConstant("BestFit", LegendDataLabelPosition.BestFit);
            addConstant("Center", LegendDataLabelPosition.Center);
            addConstant("InsideBase", LegendDataLabelPosition.InsideBase);
            addConstant("InsideEnd", LegendDataLabelPosition.InsideEnd);
            addConstant("Left", LegendDataLabelPosition.Left);
            addConstant("OutsideEnd", LegendDataLabelPosition.OutsideEnd);
            addConstant("Right", LegendDataLabelPosition.Right);
            addConstant("Top", LegendDataLabelPosition.Top);
        }});
    }
}
