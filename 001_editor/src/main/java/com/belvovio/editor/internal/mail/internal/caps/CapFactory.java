/*
 * Maps a numeric cap type to the CapPainter that draws it and passes width, geometry and the four
 * points through unchanged. For types 17 to 20, isStart picks the B class for the start of the
 * line and the A class for the end. For types 1, 2 and 3, the cap itself receives isStart as its
 * own flag.
 */
package com.belvovio.editor.internal.mail.internal.caps;

import com.belvovio.editor.internal.mail.internal.geometry.LineGeometry;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

public class CapFactory {

    public static CapPainter createCap(float width, boolean isStart, int capType, int arrowType,
                                       LineGeometry geometry, FloatPoint p1, FloatPoint p2, FloatPoint p3, FloatPoint p4,
                                       FloatPoint arcStart, FloatPoint arcSpan) {
        switch (capType) {
            case 0:
            case 16:
            case 240:
                return new NoCap();
            case 1:
                return new FlatCapA(isStart, width, geometry, p1, p2, p3, p4);
            case 3:
                return new FlatCapB(isStart, width, geometry, p1, p2, p3, p4);
            case 17:
                return isStart ? new TriangleCapB(width, geometry, p1, p2, p3, p4) : new TriangleCapA(width, geometry, p1, p2, p3, p4);
            case 18:
                return isStart ? new InsetCapB(width, geometry, p1, p2, p3, p4) : new InsetCapA(width, geometry, p1, p2, p3, p4);
            case 19:
                return isStart ? new OffsetCapB(width, geometry, p1, p2, p3, p4) : new OffsetCapA(width, geometry, p1, p2, p3, p4);
            case 20:
                return isStart ? new ExtendedCapB(width, geometry, p1, p2, p3, p4) : new ExtendedCapA(width, geometry, p1, p2, p3, p4);
            // 0xff is 255, and like 0, 16 and 240 it yields an empty NoCap.
            case 0xff:
                return new NoCap();
            case 2:
                // Only the arc cap uses arrowType, arcStart and arcSpan, and arrowType becomes its
                // capVariant.
                return new ArcCap(isStart, width, geometry, p1, p2, p3, p4, arcStart, arcSpan, arrowType);
            // Any type not listed, such as 4 or 21, throws IllegalArgumentException rather than
            // falling back to a default cap.
            default:
                throw new IllegalArgumentException("Undefined cap " + capType);
        }
    }
}
