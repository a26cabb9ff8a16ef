package com.belvovio.editor.internal.c.a.pd.internal.gdiplus2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

/**
 * Specifies how to emulate a Bézier curve.
 */
@EnumMarker
public final class PathPointFlags extends EnumBase
{
    /**
     * Specifies that the curved segment between the two anchor points is
     * replaced by a straight line.
     */
    public static final int pathPointDashMode = 0x01;

    /**
     * Specifies that this anchor point can be used as a hot spot.
     */
    public static final int pathPointPathMarker = 0x02;

    /**
     * Specifies the end of a figure. The figure is closed by a line from this
     * point to the starting point of the figure.
     */
    public static final int pathPointCloseSubpath = 0x08;

    private PathPointFlags()
    {
    }

    static
    {
        EnumBase.register(new PathPointFlagsInfo());
    }

    /**
     * Like the other bit-flag classes here, this registers through EnumDescriptor rather than
     * ConstantEnumBuilder.
     */
    private static final class PathPointFlagsInfo extends EnumBase.EnumDescriptor
    {
        PathPointFlagsInfo()
        {
            super(PathPointFlags.class, Integer.class);

            // Each value is a single bit, so values combine with OR. 0x04 is unused. For example,
            // dash mode plus close subpath is 0x09.
            addConstant("PathPointTypeDashMode", 0x01L);
            addConstant("PathPointTypePathMarker", 0x02L);
            addConstant("PathPointTypeCloseSubpath", 0x08L);
        }
    }
}
