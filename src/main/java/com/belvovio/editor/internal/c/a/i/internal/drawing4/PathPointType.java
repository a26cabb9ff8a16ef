package com.belvovio.editor.internal.c.a.i.internal.drawing4;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 Specifies the type of a point in a path.
*/
@TypeAnnotation

final class PathPointType extends Enum
{
    private PathPointType()
    {
    }

    static
    {
        Enum.register(new Constants());
    }

    /**
     Starting point of a line or curve. The value of this constant is 0.
    */
    public static final int START = 0;

    /**
     Intermediate point of a line.
    */
    public static final int LINE = 1;

    /**
     Endpoint of a line, endpoint of a Bezier, or endpoint of a spline.
    */
    public static final int BEZIER = 3;

    /**
     Bit mask to obtain information from the PathPointType enumeration.
    */
    public static final int MASK = 7;

    /**
     Bit mask to indicate that the segment is dashed.
    */
    public static final int DASH_MODE = 16;

    /**
     Bit mask to indicate that this point is to be treated as a marker.
    */
    public static final int MARKER = 32;

    /**
     Bit mask to indicate that a figure is closed.
    */
    public static final int CLOSE_SUBPATH = 128;

    /**
     Cubic Bezier spline point.
    */
    public static final int BEZIER3 = 3;

    /**
     An invalid value.
    */
    public static final int INVALID = -1;

    /**
     * A flagged enumeration: a point type is ORed with DASH_MODE, MARKER or CLOSE_SUBPATH and the
     * type is read back with MASK. For example 3 | 128 = 131 is a Bezier point that closes its
     * figure, and 131 & 7 = 3.
     */
    private static final class Constants extends Enum.FlaggedEnum
    {
        Constants()
        {
            super(PathPointType.class, Integer.class);
                    this.addConstant("Start", 0L);
                    this.addConstant("Line", 1L);
                    this.addConstant("Bezier", 3L);
                    this.addConstant("Mask", 7L);
                    this.addConstant("DashMode", 16L);
                    this.addConstant("Marker", 32L);
                    this.addConstant("CloseSubpath", 128L);
                    // Bezier3 repeats value 3 under a second name, the same value as Bezier.
                    this.addConstant("Bezier3", 3L);
                    // INVALID (-1) has every bit set, so -1 & MASK gives 7, which is no point
                    // type; check for it before masking.
                    this.addConstant("Invalid", -1L);
        }
    }
}
