/*
 * Builds a fixed, closed 24-vertex star outline with no adjustments. The outline is written in a
 * 21600 by 21600 coordinate space given to beginPath. The text rectangle, by contrast, is computed
 * in the box's own width and height.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class StarShape3 extends ShapeGeometry {
    public StarShape3(ShapeContext context) {
        super(context);
    }

    @Override
    public GeometryPath buildPath() {
        final double width = getContext().getSize().getWidth();


        // Each text-rect numerator is a coordinate of one path vertex: 4627 and 16702 are vertex x
        // values, and 6320 and 13937 are vertex y values. Scaled by width or height over 21600,
        // the text area's edges pass through those vertices.
        final double left = scale(width, 4627, 21600);

        scale(width, 8485, 21600);

        final double right = scale(width, 16702, 21600);

        scale(width, 14522, 21600);

        final double top = scale(getContext().getSize().getHeight(), 6320, 21600);

        scale(getContext().getSize().getHeight(), 8615, 21600);

        final double bottom = scale(getContext().getSize().getHeight(), 13937, 21600);

        scale(getContext().getSize().getHeight(), 13290, 21600);



        GeometryPath path = new GeometryPath(getContext());
        // The path size is the 21600 square rather than the context size, so the vertex literals
        // below are in those units.
        path.beginPath(21600.0, 21600.0, 0, false, true);

        path.moveTo(10800.0, 5800.0);
        path.lineTo(14522.0, 0.0);
        path.lineTo(14155.0, 5325.0);
        path.lineTo(18380.0, 4457.0);
        path.lineTo(16702.0, 7315.0);
        path.lineTo(21097.0, 8137.0);
        path.lineTo(17607.0, 10475.0);
        path.lineTo(21600.0, 13290.0);
        path.lineTo(16837.0, 12942.0);
        path.lineTo(18145.0, 18095.0);
        path.lineTo(14020.0, 14457.0);
        path.lineTo(13247.0, 19737.0);
        path.lineTo(10532.0, 14935.0);
        path.lineTo(8485.0, 21600.0);
        path.lineTo(7715.0, 15627.0);
        path.lineTo(4762.0, 17617.0);
        path.lineTo(5667.0, 13937.0);
        path.lineTo(135.0, 14587.0);
        path.lineTo(3722.0, 11775.0);
        path.lineTo(0.0, 8615.0);
        path.lineTo(4627.0, 7617.0);
        path.lineTo(370.0, 2295.0);
        path.lineTo(7312.0, 6320.0);
        path.lineTo(8352.0, 2295.0);
        path.close();


        path.setTextRect(new Rectangle2(left, top, right, bottom));

        return path;
    }

    /**
     * This method is empty because the shape reads no adjustment values.
     */
    @Override
    protected void initDefaults(AdjustValueWriter adjustments) {
    }

}
