/*
 * Builds a rectangle's outline as four line segments that join the corner points kept by the
 * parent class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.shapes;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ShapeSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.shapesegments.LineSegment;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * Rectangle shape.
 */
@SerializableAttribute
public class RectangleShape extends RectangleProjectedShape
{
    /**
     * Initializes a new instance of the {@link RectangleShape} class.
     */
    public RectangleShape()
    {
    }

    /**
     * Initializes a new instance of the {@link RectangleShape} class.
     *
     * @param rectangle
     *            The rectangle.
     */
    public RectangleShape(RectangleF rectangle)
    {
        // The parent constructor reads all four corner points from this clone of the rectangle.
        super(rectangle.Clone());
    }

    @Override
    public ShapeSegment[] getSegments()
    {
        // If either edge from the left-top corner has zero length, the result is an empty array.
        if (hasSegments())
        {
            // Each segment starts where the previous one ends, and the last one closes the outline
            // back at left-top.
            return new ShapeSegment[] {
                new LineSegment(getLeftTop(),  getRightTop()),
                new LineSegment(getRightTop(), getRightBottom()),
                new LineSegment(getRightBottom(), getLeftBottom()),
                new LineSegment(getLeftBottom(), getLeftTop())
            };
        }
        else
        {
            return new ShapeSegment[0];
        }
    }
}
