package com.belvovio.editor.internal.c.a.pd.internal.linecap;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.stroke.PathSink;

/**
 * Creates a line cap of the given type.
 */
public class CapFactory
{
    /**
     * Creates the cap.
     * 
     * @param width the width
     * @param end the end
     * @param type Denotes type of line cap.
     * @param variant Denotes variant of line cap.
     * @param path the path
     * @param edge1 the edge1
     * @param edge2 the edge2
     * @param center1 the center1
     * @param center2 the center2
     * @param tip the tip
     * @param side the side
     * @return the line cap
     */
    public static OffsetPath createCap(float width, boolean end, int type, int variant, PathSink path, PointF2 edge1, PointF2 edge2, 
        PointF2 center1, PointF2 center2, PointF2 tip, PointF2 side)
    {
        // Types 0, 16, 240 and 255 all give NoCap. Any type not listed throws
        // IllegalArgumentException naming the type.
        switch(type)
        {
        case 0:
            return new NoCap();
        case 1:
            return new BarCap(end, width, path, edge1, edge2, center1, center2);
        case 2:
            // Only CircleCap uses tip, side and variant. Every other cap ignores them.
            return new CircleCap(end, width, path, edge1, edge2, center1, center2,  tip, side, variant);
        case 3:
            return new TriangleCap(end, width, path, edge1, edge2, center1, center2);
        // From type 17 on, end is not passed to the cap. Instead, it picks between two classes:
        // one works on the path's first segment and prepends, the other works on the last segment
        // and appends.
        case 16:
            return new NoCap();
        case 17:
            // end true gives ArrowCapBevel, which uses the first segment. end false gives
            // NotchedArrowCap, which uses the last segment.
            if (end)
                return new ArrowCapBevel(width, path, edge1, edge2, center1, center2);
            else
                return new NotchedArrowCap(width, path, edge1, edge2, center1, center2);
        case 18:
            if (end)
                return new ArrowHeadCap(width, path, edge1, edge2, center1, center2);
            else
                return new EllipseEnd(width, path, edge1, edge2, center1, center2);
        case 19:
            if (end)
                return new ArrowHead(width, path, edge1, edge2, center1, center2);
            else
                return new SquareCap(width, path, edge1, edge2, center1, center2);
        case 20:
            if (end)
                return new LineEnd(width, path, edge1, edge2, center1, center2);
            else
                return new DiamondCap(width, path, edge1, edge2, center1, center2);
        case 240:
            return new NoCap();
        case 255:
            return new NoCap();
        default:
            throw new IllegalArgumentException("Undefined cap " + type);
            
        }
    }
}
