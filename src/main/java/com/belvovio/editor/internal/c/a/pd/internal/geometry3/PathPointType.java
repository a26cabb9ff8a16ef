package com.belvovio.editor.internal.c.a.pd.internal.geometry3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 Defines the types of points in a graphics path.
 */
public final class PathPointType extends EnumBase {
    /**
     The point is the starting point of a figure.
     */
    public static final int Start = 0;
    /**
     The point is one of the endpoints or a vertex of a line.
     */
    public static final int Line = 1;
    /**
     The point is an endpoint or control point of a Bezier curve.
     */
    public static final int Bezier = 3;
    /**
     The point is an endpoint or control point of a cubic Bezier curve.
     */
    public static final int Bezier3 = 3;
    /**
     The point is the endpoint or control point of a curve. A dash pattern restarts at this point.
     */
    public static final int DashMode = 16;
    /**
     PathMarker
     */
    public static final int PathMarker = 32;
    /**
     PathTypeMask
     */
    public static final int PathTypeMask = 7;
    /**
     CloseSubpath
     */
    public static final int CloseSubpath = 128;

    public PathPointType() {
    }

    static {
        // The low three bits (PathTypeMask, 7) hold the point kind, and the flags 16, 32 and 128
        // sit above them, so one byte combines both: 0x83 is a Bezier point that closes its
        // subpath.
        EnumBase.register(new EnumBase.EnumRegistration(PathPointType.class, Integer.class) {
            {
                addConstant("Bezier", 3L);
                // Bezier3 is another name for 3, the same value as Bezier.
                addConstant("Bezier3", 3L);
                addConstant("CloseSubpath", 128L);
                addConstant("DashMode", 16L);
                addConstant("Line", 1L);
                addConstant("PathMarker", 32L);
                addConstant("PathTypeMask", 7L);
                addConstant("Start", 0L);
            }
        });
    }
}
