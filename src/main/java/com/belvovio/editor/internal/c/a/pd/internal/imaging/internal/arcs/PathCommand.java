/*
 * Integer codes for the SVG path data commands, with an absolute and a relative code for each
 * command except close path, plus none as a code outside the command range. The static block
 * registers a lookup that pairs each code with a name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arcs;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class PathCommand extends EnumBase {
    /**
     * From lineTo onward each absolute code is odd and its relative form is the next even value,
     * e.g. 3 and 4; moveTo takes 0 and 1 because closePath, with no relative form, sits at 2.
     */
    public static final int moveToAbsolute = 0;
    public static final int moveToRelative = 1;
    public static final int closePath = 2;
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
    /**
     * none is 19, one past the last command code, so no path command shares its value.
     */
    public static final int none = 19;

    static {
        register(new PathCommandLookup());
    }

    private static final class PathCommandLookup extends ConstantEnumBuilder {
        PathCommandLookup() {
            // Each registered value must equal the field above with the matching meaning; changing
            // one side without the other breaks the pairing between names and codes.
            super(PathCommand.class, Integer.class);
            this.addConstant("MoveToAbsolute", 0L);
            this.addConstant("MoveToRelative", 1L);
            this.addConstant("ClosePath", 2L);
            this.addConstant("LineToAbsolute", 3L);
            this.addConstant("LineToRelative", 4L);
            this.addConstant("HorizontalLineToAbsolute", 5L);
            this.addConstant("HorizontalLineToRelative", 6L);
            this.addConstant("VerticalLineToAbsolute", 7L);
            this.addConstant("VerticalLineToRelative", 8L);
            this.addConstant("CurveToAbsolute", 9L);
            this.addConstant("CurveToRelative", 10L);
            this.addConstant("SmoothCurveToAbsolute", 11L);
            this.addConstant("SmoothCurveToRelative", 12L);
            this.addConstant("QuadraticCurveToAbsolute", 13L);
            this.addConstant("QuadraticCurveToRelative", 14L);
            this.addConstant("SmoothQuadraticCurveToAbsolute", 15L);
            this.addConstant("SmoothQuadraticCurveToRelative", 16L);
            this.addConstant("ElipticalArcAbsolute", 17L);
            this.addConstant("ElipticalArcRelative", 18L);
            this.addConstant("None", 19L);
        }
    }

    private PathCommand() {
    }
}
