/*
 * Builds a five-point outline whose lower-right corner is replaced by a diagonal from (width, gd6)
 * to (gd4, height), sized by the one adjustment adj. It emits three sub-paths: the outline, a
 * closed triangle at that diagonal, and an open trace of both.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

public class SingleAdjustShape extends ShapeGeometry {
    public SingleAdjustShape(ShapeContext shapeContext) {
        super(shapeContext);
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjustments) {
        // Default adj of 16667 lies inside the 0.0 to 50000.0 bounds applied in buildPath.
        adjustments.addAdjustValue("adj", 16667.0);
    }

    @Override
    public GeometryPath buildPath() {
        // adj is clamped with bounds 0.0 and 50000.0, then gd2 scales the smaller side by it over
        // 100000; gd2 feeds both gd4 and gd6, so one value sets both ends of the diagonal.
        double gd = clamp(0.0, adjustValues().getAdjustment("adj"), 50000.0);
        double gd2 = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), gd, 100000.0);
        // gd3 is gd2 scaled by 1 over 5 and moves the third point (gd5, gd7) away from (gd4, gd6).
        double gd3 = scale(gd2, 1.0, 5.0);
        double gd4 = offset(getContext().getSize().getWidth(), 0.0, gd2);
        double gd5 = offset(gd4, gd3, 0.0);
        double gd6 = offset(getContext().getSize().getHeight(), 0.0, gd2);
        double gd7 = offset(gd6, gd3, 0.0);

        GeometryPath path = new GeometryPath(getContext());
        path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, false);
        path.moveTo(0.0, 0.0);
        path.lineTo(getContext().getSize().getWidth(), 0.0);
        path.lineTo(getContext().getSize().getWidth(), gd6);
        path.lineTo(gd4, getContext().getSize().getHeight());
        path.lineTo(0.0, getContext().getSize().getHeight());
        path.close();

        // Second sub-path is the triangle joining the two diagonal ends with (gd5, gd7).
        path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 2, false, false);
        path.moveTo(gd4, getContext().getSize().getHeight());
        path.lineTo(gd5, gd7);
        path.lineTo(getContext().getSize().getWidth(), gd6);
        path.close();

        // The final sub-path traces the triangle and then the outline without a close call; it
        // alone passes true as the last beginPath flag.
        path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 5, false, true);
        path.moveTo(gd4, getContext().getSize().getHeight());
        path.lineTo(gd5, gd7);
        path.lineTo(getContext().getSize().getWidth(), gd6);
        path.lineTo(gd4, getContext().getSize().getHeight());
        path.lineTo(0.0, getContext().getSize().getHeight());
        path.lineTo(0.0, 0.0);
        path.lineTo(getContext().getSize().getWidth(), 0.0);
        path.lineTo(getContext().getSize().getWidth(), gd6);

        // Text spans the full width but only down to gd6, so it stays above the diagonal.
        Rectangle2 rect = new Rectangle2(0.0, 0.0, getContext().getSize().getWidth(), gd6);
        path.setTextRect(rect);
        return path;
    }
}
