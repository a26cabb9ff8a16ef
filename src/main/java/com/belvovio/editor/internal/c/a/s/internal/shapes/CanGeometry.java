package com.belvovio.editor.internal.c.a.s.internal.shapes;

/**
 * Represents the builder of geometry path for the can geometry.
 */
public class CanGeometry extends ShapeGeometry {
    /**
     * Initializes a new instance of the {@link com.belvovio.editor.internal.c.a.s.internal.shapes.CanGeometry} class.
     *
     * @param context The context of the instance.
     */
    public CanGeometry(ShapeContext context) {
        super(context);
    }

    /**
     * Builds geometry path for the can geometry.
     *
     * @return The geometry path.
     */
    @Override
    public GeometryPath buildPath() {
        double y2 = scale(getContext().getSize().getWidth(), 3.0, 4.0);
        GeometryPath path = new GeometryPath(getContext());
        // This path uses a fixed 2 x 2 grid set by beginPath, so its coordinates don't change with
        // the shape size. The text rectangle below is in shape units.
        path.beginPath(2.0, 2.0, 0, false, false);
        path.moveTo(0, 0);
        path.lineTo(2.0, 0);
        path.lineTo(1.0, 2.0);
        path.close();
        path.beginPath(5.0, 5.0, 5, false, true);
        path.moveTo(2.0, 4.0);
        path.lineTo(3.0, 4.0);
        path.beginPath(2.0, 2.0, 5, true, true);
        path.moveTo(0, 0);
        path.lineTo(2.0, 0);
        path.lineTo(1.0, 2.0);
        path.close();
        // The text box spans the middle half of the width and the top half of the height. y2 is
        // its right edge, so width 80 gives 20 to 60.
        Rectangle2 textRect = new Rectangle2(getContext().getSize().getWidth() / 4.0, 0.0, y2, getContext().getSize().getHeight() / 2.0);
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
