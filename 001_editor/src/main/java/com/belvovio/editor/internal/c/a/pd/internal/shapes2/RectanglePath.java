package com.belvovio.editor.internal.c.a.pd.internal.shapes2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PathSegment;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.segments.LineSegment;

/**
 * Represents rectangle-like path.

 */
@Attribute2
public class RectanglePath extends QuadBase {
    /**
     * Initializes a new instance of the {@link RectanglePath} class.

     */
    public RectanglePath()
    {
    }
    /**
     * Initializes a new instance of the {@link RectanglePath} class with the specified rectangle

     * @param rect the rectangle
     */
    public RectanglePath(RectangleF2 rect)
    {
        // The corners are taken from a Clone of the rectangle. A null rectangle throws
        // NullPointerException.
        super(rect.Clone());
    }
    /**
     * Gets collection of path segments

     *
     * @return the segments
     */
    @Override
    public PathSegment[] getSegments()
    {
        // Four edges in the order top, right, bottom, left. Each starts where the previous one
        // ends, so the outline closes at the top-left corner.
        if (hasSegments())
        {
            return new PathSegment[]{
                    new LineSegment(getTopLeft(), getTopRight()),
                    new LineSegment(getTopRight(), getBottomRight()),
                    new LineSegment(getBottomRight(), getBottomLeft()),
                    new LineSegment(getBottomLeft(), getTopLeft())
            };
        }
        else
        {
            // Returned when hasSegments is false. For QuadBase that means the top or left edge has
            // zero length.
            return new PathSegment[0];
        }
    }
}
