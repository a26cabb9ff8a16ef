/*
 * Builds a jagged starburst as a single closed polygon of 28 points. The points are given in a
 * fixed 21600 by 21600 grid that beginPath declares as the path's own size. The text rectangle is
 * computed separately, in shape units, from fractions of that same grid. These fractions line up
 * with vertices of the burst, so the text sits inside its central region. There are no
 * adjustments.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

/**
 * Represents the builder of geometry path for the star geometry.
 */
public class StarGeometry extends ShapeGeometry {
    /**
     * Initializes a new instance of the {@link StarGeometry} class.
     *
     * @param context The context of the instance.
     */
    public StarGeometry(ShapeContext context) {
        super(context);
    }

    /**
     * Builds geometry path for the star geometry.
     *
     * @return The geometry path.
     */
    @Override
    public GeometryPath buildPath() {
        // Each value is the shape's width or height times a grid coordinate over 21600. For
        // example, on a 216-unit-wide shape x2 is 53.72 and x4 is 146.4.
        double y0 = scale(getContext().getSize().getWidth(), 9722.0, 21600.0);
        double x2 = scale(getContext().getSize().getWidth(), 5372.0, 21600.0);
        double y2 = scale(getContext().getSize().getWidth(), 11612.0, 21600.0);
        double x4 = scale(getContext().getSize().getWidth(), 14640.0, 21600.0);
        double y4 = scale(getContext().getSize().getHeight(), 1887.0, 21600.0);
        double y6 = scale(getContext().getSize().getHeight(), 6382.0, 21600.0);
        double y8 = scale(getContext().getSize().getHeight(), 12877.0, 21600.0);
        double y12 = scale(getContext().getSize().getHeight(), 19712.0, 21600.0);
        double y11 = scale(getContext().getSize().getHeight(), 18842.0, 21600.0);
        double y10 = scale(getContext().getSize().getHeight(), 15935.0, 21600.0);
        double y13 = scale(getContext().getSize().getHeight(), 6645.0, 21600.0);
        GeometryPath path = new GeometryPath(getContext());
        // Path coordinates stay in grid units; only the text rectangle below is in shape units.
        path.beginPath(21600.0, 21600.0, 0, false, true);
        path.moveTo(11462.0, 4342.0);
        path.lineTo(14790.0, 0);
        path.lineTo(14525.0, 5777.0);
        path.lineTo(18007.0, 3172.0);
        path.lineTo(16380.0, 6532.0);
        path.lineTo(21600.0, 6645.0);
        path.lineTo(16985.0, 9402.0);
        path.lineTo(18270.0, 11290.0);
        path.lineTo(16380.0, 12310.0);
        path.lineTo(18877.0, 15632.0);
        path.lineTo(14640.0, 14350.0);
        path.lineTo(14942.0, 17370.0);
        path.lineTo(12180.0, 15935.0);
        path.lineTo(11612.0, 18842.0);
        path.lineTo(9872.0, 17370.0);
        path.lineTo(8700.0, 19712.0);
        path.lineTo(7527.0, 18125.0);
        path.lineTo(4917.0, 21600.0);
        path.lineTo(4805.0, 18240.0);
        path.lineTo(1285.0, 17825.0);
        path.lineTo(3330.0, 15370.0);
        path.lineTo(0, 12877.0);
        path.lineTo(3935.0, 11592.0);
        path.lineTo(1172.0, 8270.0);
        path.lineTo(5372.0, 7817.0);
        path.lineTo(4502.0, 3625.0);
        path.lineTo(8550.0, 6382.0);
        path.lineTo(9722.0, 1887.0);
        path.close();
        // The corners match grid vertices (5372, 7817), (8550, 6382), (14640, 14350) and (12180,
        // 15935). For a 216 by 216 shape, this gives a text rectangle from (53.72, 63.82) to
        // (146.4, 159.35).
        Rectangle2 textRect = new Rectangle2(x2, y6, x4, y10);
        path.setTextRect(textRect);
        return path;
    }

    /**
     * Applies the default values of adjustments.
     *
     * @param writer The writer of adjustments.
     */
    @Override
    protected void initDefaults(AdjustValueWriter writer) {

    }
}
