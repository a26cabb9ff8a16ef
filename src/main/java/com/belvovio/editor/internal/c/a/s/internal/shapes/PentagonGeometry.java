package com.belvovio.editor.internal.c.a.s.internal.shapes;

/**
 * Represents the builder of geometry path for the pentagon geometry.
 */
public class PentagonGeometry extends ShapeGeometry {
    /**
     * Initializes a new instance of the {@link PentagonGeometry} class.
     *
     * @param context The context of the instance.
     */
    public PentagonGeometry(ShapeContext context) {
        super(context);
    }

    /**
     * Builds geometry path for the pentagon geometry.
     *
     * @return The geometry path.
     */
    @Override
    public GeometryPath buildPath() {
        // The text box stops at 4/5 of the height, where the sides turn toward the point. Height
        // 50 gives 40.
        double y2 = scale(getContext().getSize().getHeight(), 4.0, 5.0);
        GeometryPath path = new GeometryPath(getContext());
        // The outline is on a 10 x 10 grid: square top, sides down to 8, point at the bottom
        // centre.
        path.beginPath(10.0, 10.0, 0, false, true);
        path.moveTo(0, 0);
        path.lineTo(10.0, 0);
        path.lineTo(10.0, 8.0);
        path.lineTo(5.0, 10.0);
        path.lineTo(0, 8.0);
        path.close();
        Rectangle2 textRect = new Rectangle2(0, 0, getContext().getSize().getWidth(), y2);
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
