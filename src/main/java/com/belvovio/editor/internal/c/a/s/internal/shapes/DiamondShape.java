/*
 * Builds an eight-vertex outline that alternates the four edge midpoints of the box with four
 * points set around the centre. adj is clamped to [0, 50000] and scaled against half the width and
 * half the height. It sets how far those four points sit from the centre column and row.
 * initDefaults sets adj to 12500.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class DiamondShape extends ShapeGeometry {
    public DiamondShape(ShapeContext context) {
        super(context);
    }

    @Override
    public GeometryPath buildPath() {
        double adj = clamp(0.0, adjustValues().getAdjustment("adj"), 50000);

        final double x2;
        // x2 and y2 use 50000 as the divisor, the same value as the clamp's upper bound.
        x2 = scale(getContext().getSize().getWidth() / 2.0, adj, 50000);

        final double y2;
        y2 = scale(getContext().getSize().getHeight() / 2.0, adj, 50000);

        final double dx;
        // dx and dy project x2 and y2 through cosine and sine by the same fixed constant. The
        // left, right, top and bottom offsets around the centre are derived from dx and dy.
        dx = scaledCos(x2, 2700000);

        final double dy;
        dy = scaledSin(y2, 2700000);

        final double left;
        left = offset(getContext().getSize().getWidth() / 2.0, 0, dx);

        final double right;
        right = offset(getContext().getSize().getWidth() / 2.0, dx, 0);

        final double top;
        top = offset(getContext().getSize().getHeight() / 2.0, 0, dy);

        final double bottom;
        bottom = offset(getContext().getSize().getHeight() / 2.0, dy, 0);

        offset(getContext().getSize().getHeight() / 2.0, 0, y2);

        GeometryPath path = new GeometryPath(getContext());
        path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, true);

        // Each step goes from a midpoint to one of the computed points and on to the next
        // midpoint. This puts an extra vertex between each pair of tips.
        path.moveTo(0.0, getContext().getSize().getHeight() / 2.0);
        path.lineTo(left, top);
        path.lineTo(getContext().getSize().getWidth() / 2.0, 0.0);
        path.lineTo(right, top);
        path.lineTo(getContext().getSize().getWidth(), getContext().getSize().getHeight() / 2.0);
        path.lineTo(right, bottom);
        path.lineTo(getContext().getSize().getWidth() / 2.0, getContext().getSize().getHeight());
        path.lineTo(left, bottom);
        path.close();

        // The text area is the rectangle whose corners are the four computed points.
        path.setTextRect(new Rectangle2(left, top, right, bottom));

        return path;
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjustments) {
        adjustments.addAdjustValue("adj", 12500.0);
    }

}
