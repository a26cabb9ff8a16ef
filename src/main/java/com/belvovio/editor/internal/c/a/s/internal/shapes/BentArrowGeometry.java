package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Represents the builder of geometry path for the bent arrow geometry.
 */
public class BentArrowGeometry extends ShapeGeometry {
    /**
     * Initializes a new instance of the {@link BentArrowGeometry} class.
     *
     * @param context The context of the instance.
     */
    public BentArrowGeometry(ShapeContext context) {
        super(context);
    }

    /**
     * Builds geometry path for the bent arrow geometry.
     *
     * @return The geometry path.
     */
    @Override
    public GeometryPath buildPath() {
        // maxAdj2 keeps the head depth dx1 at most half the width, so the two heads cannot cross:
        // dx1 = ss * a2 / 100000 <= w / 2, where ss is the shorter side.
        double maxAdj2 = scale(50000.0, getContext().getSize().getWidth(), MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()));
        double a1 = clamp(0.0, adjustValues().getAdjustment("adj1"), 100000.0);
        double a2 = clamp(0.0, adjustValues().getAdjustment("adj2"), maxAdj2);
        double dx1 = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), a2, 100000.0);
        double x2 = offset(getContext().getSize().getWidth(), 0.0, dx1);
        // adj1 sets the shaft thickness as a share of the height. The default 50000 gives dy1 =
        // h/4, so the shaft spans h/4 to 3h/4.
        double dy1 = scale(getContext().getSize().getHeight(), a1, 200000.0);
        double y1 = offset(getContext().getSize().getHeight() / 2.0, 0.0, dy1);
        double y2 = offset(getContext().getSize().getHeight() / 2.0, dy1, 0.0);
        // dx2 moves the ends of the text box along the head slopes to the shaft edges.
        double dx2 = scale(y1, dx1, getContext().getSize().getHeight() / 2.0);
        double x1 = offset(dx1, 0.0, dx2);
        double x3 = offset(x2, dx2, 0.0);
        GeometryPath path = new GeometryPath(getContext());
        // Outline order is left tip, top of the shaft, right tip, then back along the bottom.
        path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, true);
        path.moveTo(0, getContext().getSize().getHeight() / 2.0);
        path.lineTo(dx1, 0);
        path.lineTo(dx1, y1);
        path.lineTo(x2, y1);
        path.lineTo(x2, 0);
        path.lineTo(getContext().getSize().getWidth(), getContext().getSize().getHeight() / 2.0);
        path.lineTo(x2, getContext().getSize().getHeight());
        path.lineTo(x2, y2);
        path.lineTo(dx1, y2);
        path.lineTo(dx1, getContext().getSize().getHeight());
        path.close();
        Rectangle2 textRect = new Rectangle2(x1, y1, x3, y2);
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
        writer.addAdjustValue("adj1", 50000.0);
        writer.addAdjustValue("adj2", 50000.0);
    }
}
