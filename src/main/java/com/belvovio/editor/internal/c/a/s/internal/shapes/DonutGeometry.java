package com.belvovio.editor.internal.c.a.s.internal.shapes;

/**
 * Represents the builder of geometry path for the donut geometry.
 */
public class DonutGeometry extends ShapeGeometry {
    /**
     * Initializes a new instance of the {@link DonutGeometry} class.
     *
     * @param context The context of the instance.
     */
    public DonutGeometry(ShapeContext context) {
        super(context);
    }

    /**
     * Builds geometry path for the donut geometry.
     *
     * @return The geometry path.
     */
    @Override
    public GeometryPath buildPath() {
        // 2700000 is 45 degrees in 60000ths of a degree, so the text box corners sit at 45
        // degrees. Width 200 gives il of about 29.29 and ir of about 170.71.
        double idx = scaledCos(getContext().getSize().getWidth() / 2.0, 2700000.0);
        double idy = scaledSin(getContext().getSize().getHeight() / 2.0, 2700000.0);
        double il = offset(getContext().getSize().getWidth() / 2.0, 0.0, idx);
        double ir = offset(getContext().getSize().getWidth() / 2.0, idx, 0.0);
        double it = offset(getContext().getSize().getHeight() / 2.0, 0.0, idy);
        double ib = offset(getContext().getSize().getHeight() / 2.0, idy, 0.0);
        GeometryPath path = new GeometryPath(getContext());
        path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, true);
        path.moveTo(0, getContext().getSize().getHeight() / 2.0);
        // Four 90-degree sweeps, starting at 180, 270, 0 and 90 degrees, run from the left point
        // back to it.
        path.arcTo(getContext().getSize().getHeight() / 2.0, getContext().getSize().getWidth() / 2.0, 10800000.0, 5400000.0);
        path.arcTo(getContext().getSize().getHeight() / 2.0, getContext().getSize().getWidth() / 2.0, 16200000.0, 5400000.0);
        path.arcTo(getContext().getSize().getHeight() / 2.0, getContext().getSize().getWidth() / 2.0, 0, 5400000.0);
        path.arcTo(getContext().getSize().getHeight() / 2.0, getContext().getSize().getWidth() / 2.0, 5400000.0, 5400000.0);
        path.close();
        Rectangle2 textRect = new Rectangle2(il, it, ir, ib);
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
