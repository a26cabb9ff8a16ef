package com.belvovio.editor.internal.c.a.s.internal.shapes;

/**
 * A right triangle shape.
 */
public class CornerGeometry
        extends ShapeGeometry {
    /**
     * Initializes a new instance of the <see cref="CornerGeometry"/> class.
     *
     * @param context The shape context.
     */
    public CornerGeometry(ShapeContext context) {
        super(context);
    }

    /**
     * Builds the geometry.
     *
     * @return The geometry path.
     */
    @Override
    public GeometryPath buildGeometry() {
        // Only the text bounds use these fractions; the triangle itself uses the full size.
        double _7_12y = scale(getLimo().getSize().getHeight(), 7, 12);
        double _7_12x = scale(getLimo().getSize().getWidth(), 7, 12);
        double _11_12y = scale(getLimo().getSize().getHeight(), 11, 12);
        GeometryPath path = new GeometryPath(getLimo());
        path.begin(getLimo().getSize().getWidth(), getLimo().getSize().getHeight(), 0, false, true);
        path.moveTo(0, getLimo().getSize().getHeight());
        path.lineTo(0, 0);
        path.lineTo(getLimo().getSize().getWidth(), getLimo().getSize().getHeight());
        path.closePath();
        // The text box spans w/12..7w/12 across and 7h/12..11h/12 down. Its top-right corner
        // (7w/12, 7h/12) lies on the hypotenuse, so the box stays inside the triangle; e.g.
        // 120x120 gives 10, 70, 70, 110.
        path.setBounds(new Rectangle2(getLimo().getSize().getWidth() / 12, _7_12y, _7_12x, _11_12y));
        return path;
    }

    /**
     * Custom definition of the adjust value list implemented by descendants.
     *
     * @param list List to store adjustments.
     */
    @Override
    protected void defineAdjustments(PresetShapeGeometry.AdjustmentList list) {

    }
}
