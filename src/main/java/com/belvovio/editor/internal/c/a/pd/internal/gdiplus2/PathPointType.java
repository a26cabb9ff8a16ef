package com.belvovio.editor.internal.c.a.pd.internal.gdiplus2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies the point type of a path point.
 */
public final class PathPointType extends EnumBase
{
    /**
     * Specifies that the point is the start of a figure.
     */
    public static final int pathPointStart = 0;

    /**
     * Specifies that the point is one of the two endpoints of a line.
     */
    public static final int pathPointLine = 1;

    /**
     * Specifies that the point is an endpoint or control point of a Bézier
     * curve.
     */
    public static final int pathPointBezier = 3;

    private PathPointType()
    {
    }

    static
    {
        EnumBase.register(new PathPointTypeInfo());
    }

    private static final class PathPointTypeInfo extends EnumBase.ConstantEnumBuilder
    {
        PathPointTypeInfo()
        {
            // Integer.class matches the int fields.
            super(PathPointType.class, Integer.class);

            // The values are 0, 1 and 3, and 2 is not assigned. The value 1 also equals
            // pathPointDashMode in PathPointFlags, so the two sets cannot be told apart by value
            // alone.
            addConstant("PathPointTypeStart", 0L);
            addConstant("PathPointTypeLine", 1L);
            addConstant("PathPointTypeBezier", 3L);
        }
    }
}
