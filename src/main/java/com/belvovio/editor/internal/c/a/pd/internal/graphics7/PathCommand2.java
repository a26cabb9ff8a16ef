/*
 * Defines the SVG path command kinds as int constants and registers them with EnumBase under
 * display names so the values can be handled as an enumeration. The absolute and relative forms of
 * each command have adjacent codes, and 19 marks the absence of a command
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics7;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class PathCommand2 extends EnumBase {
    /**
     * The class only holds constants; the private constructor prevents instances
     */
    private PathCommand2() {
    }

    public static final int moveToAbsolute = 0;
    public static final int moveToRelative = 1;
    public static final int closePath = 2;
    /**
     * From here to 18 each absolute command has an odd code and its relative form the next even
     * code; close path has a single code
     */
    public static final int lineToAbsolute = 3;
    public static final int lineToRelative = 4;
    public static final int horizontalLineToAbsolute = 5;
    public static final int horizontalLineToRelative = 6;
    public static final int verticalLineToAbsolute = 7;
    public static final int verticalLineToRelative = 8;
    public static final int curveToAbsolute = 9;
    public static final int curveToRelative = 10;
    public static final int smoothCurveToAbsolute = 11;
    public static final int smoothCurveToRelative = 12;
    public static final int quadraticCurveToAbsolute = 13;
    public static final int quadraticCurveToRelative = 14;
    public static final int smoothQuadraticCurveToAbsolute = 15;
    public static final int smoothQuadraticCurveToRelative = 16;
    public static final int ellipticalArcAbsolute = 17;
    public static final int ellipticalArcRelative = 18;
    public static final int noCommand = 19;

    static {
        // Registered values must match the int constants above, passed as longs. The registered
        // names differ from the field names: 19 is registered as None and the arc entries are
        // spelled ElipticalArc, so anything that looks commands up by name must use these strings
        register(new EnumRegistration(PathCommand2.class, Integer.class) {
                     {
                         addConstant("MoveToAbsolute", 0L);
                         addConstant("MoveToRelative", 1L);
                         addConstant("ClosePath", 2L);
                         addConstant("LineToAbsolute", 3L);
                         addConstant("LineToRelative", 4L);
                         addConstant("HorizontalLineToAbsolute", 5L);
                         addConstant("HorizontalLineToRelative", 6L);
                         addConstant("VerticalLineToAbsolute", 7L);
                         addConstant("VerticalLineToRelative", 8L);
                         addConstant("CurveToAbsolute", 9L);
                         addConstant("CurveToRelative", 10L);
                         addConstant("SmoothCurveToAbsolute", 11L);
                         addConstant("SmoothCurveToRelative", 12L);
                         addConstant("QuadraticCurveToAbsolute", 13L);
                         addConstant("QuadraticCurveToRelative", 14L);
                         addConstant("SmoothQuadraticCurveToAbsolute", 15L);
                         addConstant("SmoothQuadraticCurveToRelative", 16L);
                         addConstant("ElipticalArcAbsolute", 17L);
                         addConstant("ElipticalArcRelative", 18L);
                         addConstant("None", 19L);
                     }
                 }
        );
    }
}
