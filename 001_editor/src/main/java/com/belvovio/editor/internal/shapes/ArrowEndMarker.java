package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

import java.util.ArrayList;

/**
 * MarkerRenderer for arrow end marker.
 *
 */
class ArrowEndMarker extends MarkerRenderer
{
    /**
     * Sets up the marker transformation at the last point of the line.
     *
     */
    @Override
    protected void drawVertices(PointF2[] e, float linedCount, float stars, ArrayList adjustments, float scaleX,
                                float scaleY, float rotation, boolean shift, float width)
    {
        // adjustments[0] must be a Matrix2, and it is modified in place.
        Matrix2 matrix = (Matrix2)adjustments.get(0);
        PointF2 endPoint = e[e.length - 1];
        // The line needs at least two points; the last segment sets the direction.
        PointF2 tipPoint = e[e.length - 2];

        if (shift)
        {
            float xDelta = endPoint.getX() - tipPoint.getX();
            // Degrees from the last segment. Example: from (0,0) to (10,10) gives 45.
            rotation = (float)(Math.atan2(endPoint.getY() - tipPoint.getY(), xDelta) * 180 / 3.141592653589793);
        }

        matrix.translate(endPoint.getX(), endPoint.getY());
        matrix.rotate(rotation); //move to last PointF2, and further rotate ready to draw
        // Scaling by line width makes the marker grow with the stroke. The later offset is in
        // marker units, so it is scaled and rotated too.
        matrix.scale(width, width);
        matrix.translate(linedCount, stars);
    }

    /**
     * Returns marker svg attribute name, that arrow is hooked at.
     */
    @Override
    protected String getAttributeName()
    {
        return "marker-end";
    }
}
