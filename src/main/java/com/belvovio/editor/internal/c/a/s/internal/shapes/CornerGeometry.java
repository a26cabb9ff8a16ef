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
    public GeometryPath buildPath() {
        // Only the text bounds use these fractions; the triangle itself uses the full size.
        double _7_12y = scale(getContext().getSize().getHeight(), 7, 12);
        double _7_12x = scale(getContext().getSize().getWidth(), 7, 12);
        double _11_12y = scale(getContext().getSize().getHeight(), 11, 12);
        GeometryPath path = new GeometryPath(getContext());
        path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, true);
        path.moveTo(0, getContext().getSize().getHeight());
        path.lineTo(0, 0);
        path.lineTo(getContext().getSize().getWidth(), getContext().getSize().getHeight());
        path.close();
        // The text box spans w/12..7w/12 across and 7h/12..11h/12 down. Its top-right corner
        // (7w/12, 7h/12) lies on the hypotenuse, so the box stays inside the triangle; e.g.
        // 120x120 gives 10, 70, 70, 110.
        path.setTextRect(new Rectangle2(getContext().getSize().getWidth() / 12, _7_12y, _7_12x, _11_12y));
        return path;
    }

    /**
     * Custom definition of the adjust value list implemented by descendants.
     *
     * @param list List to store adjustments.
     */
    @Override
    protected void initDefaults(AdjustValueWriter list) {

    }
}
