/*
 * Registers 23 named Integer codes with EnumHelper, numbered consecutively from 0 to 22. Each code
 * is an explicit value, so reordering the addConstant calls changes no number. The private
 * constructor keeps the class from being instantiated.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 * Specifies escape sequence codes.
 */
public final class EscapeCode extends EnumHelper {
    static {
        // ValueInfo registers plain values, unlike the FlagsInfo used for BulletFlags. Each code
        // therefore names a single value rather than one bit of a combination, and values such as
        // 3 are their own codes, not 1 plus 2.
        EnumHelper.register(new EnumHelper.ValueInfo(EscapeCode.class, Integer.class) {
            {
                addConstant("EscapeExtension", 0L);
                addConstant("EscapeAngleEllipseTo", 1L);
                addConstant("EscapeAngleEllipse", 2L);
                addConstant("EscapeArcTo", 3L);
                addConstant("EscapeArc", 4L);

                addConstant("EscapeClockwiseArcTo", 5L);
                addConstant("EscapeClockwiseArc", 6L);
                addConstant("EscapeEllipticalQuadrantX", 7L);
                addConstant("EscapeEllipticalQuadrantY", 8L);
                addConstant("EscapeQuadraticBezier", 9L);

                addConstant("EscapeNoFill", 10L);
                addConstant("EscapeNoLine", 11L);
                addConstant("EscapeAutoLine", 12L);
                addConstant("EscapeAutoCurve", 13L);
                addConstant("EscapeCornerLine", 14L);

                addConstant("EscapeCornerCurve", 15L);
                addConstant("EscapeSmoothLine", 16L);
                addConstant("EscapeSmoothCurve", 17L);
                addConstant("EscapeSymmetricLine", 18L);
                addConstant("EscapeSymmetricCurve", 19L);

                addConstant("EscapeFreeform", 20L);
                addConstant("EscapeFillColor", 21L);
                addConstant("EscapeLineColor", 22L);
            }
        });
    }

    private EscapeCode() {
    }

}
