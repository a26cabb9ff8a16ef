/*
 * Maps a numeric line cap code to a Cap object. For codes 18 to 20, the Reversed classes place the
 * cap at the pointA end and the others at the pointC end, and reverseLayout picks between them.
 * Codes 1 to 3 pass reverseLayout on to a single constructor instead. Only code 2 uses
 * curveCenter, curveEnd and lineJoin, and any code not listed throws IllegalArgumentException.
 */
package com.belvovio.editor.internal.linecaps;

import com.belvovio.editor.internal.shared.render.graphics.internal.drawing6.PathPoint;
import com.belvovio.editor.internal.shared.render.graphics.internal.paths.Point3D;

/**
 * Create a line cap of the given type.
 */
public class CapFactory {
    /**
     * For the arrow, circle and triangle caps, the returned object needs layout called before
     * drawEnds or drawOutline, since those read the fields layout sets.
     */
    public static Cap create(float width, boolean reverseLayout, int lineCap, int lineJoin, Point3D path, PathPoint pointA, PathPoint pointB, PathPoint pointC, PathPoint pointD, PathPoint curveCenter, PathPoint curveEnd) {
        switch (lineCap) {
            case 0:
            case 16:
            case 255:
            case 240:
                return new EmptyCap(); // no cap shape for 0, 16, 255, 240
            case 17:
                return reverseLayout ?
                        new ReverseCapLayout(width, path, pointA, pointB, pointC, pointD) :
                        new ForwardCapLayout(width, path, pointA, pointB, pointC, pointD);
            case 18:
                return reverseLayout ?
                        new ReversedCircleCap(width, path, pointA, pointB, pointC, pointD) :
                        new CircleCap(width, path, pointA, pointB, pointC, pointD);
            case 19:
                return reverseLayout ?
                        new ReversedArrowCap(width, path, pointA, pointB, pointC, pointD) :
                        new ArrowCap(width, path, pointA, pointB, pointC, pointD);
            case 20:
                return reverseLayout ?
                        new ReversedTriangleCap(width, path, pointA, pointB, pointC, pointD) :
                        new TriangleCap(width, path, pointA, pointB, pointC, pointD);
            case 1:
                return new OffsetLinePair(reverseLayout, width, path, pointA, pointB, pointC, pointD);
            case 2:
                // curveCenter and curveEnd become CurvedCap's tip and direction, and lineJoin
                // becomes its variant, which picks how far the arc is shifted sideways.
                return new CurvedCap(reverseLayout, width, path, pointA, pointB, pointC, pointD, curveCenter, curveEnd, lineJoin);
            case 3:
                return new OffsetLineJoint(reverseLayout, width, path, pointA, pointB, pointC, pointD);
        }

        // Any other value, such as 4 or 21, reaches here.
        throw new IllegalArgumentException("Undefined cap " + lineCap);
    }
}
