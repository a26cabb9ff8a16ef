/*
 * Builds a text warp path of two open cubic curves from the single "adj" adjustment. The top curve
 * runs between the top corners and sags down into the shape; the bottom curve runs between the
 * bottom corners and rises up. initDefaults seeds "adj" with 18750, and createCopy and cloneT copy
 * only that value.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

public class Donut extends ShapeGeometryBase2 {
    public Donut() {
    }

    @Override
    public int getPresetType() {
        return 26;
    }

    @Override
    public WordArtPreset createCopy() {
        Donut donut1 = new Donut();
        donut1.adjustValues().setAdjustment("adj", this.adjustValues().getAdjustment("adj"));
        return donut1;
    }

    @Override
    public GeometryPath2 createTextPath() {
        // adj is held in 0..37500 and then becomes a length, a share of 100000 of the smaller
        // side: width 300, height 200 and 18750 give 37.5.
        double adj = clamp(0.0D, adjustValues().getAdjustment("adj"), 37500.0D);
        adj = scale(adj, MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), 100000.0D);
        // Control points sit 4/3 of adj from the edge. A cubic with two equal-height controls
        // reaches three quarters of their depth at its midpoint, so each curve sags exactly adj:
        // 50 · 3/4 = 37.5.
        double scaledValue = scale(adj, 4.0D, 3.0D);
        double ystw = offset(getContext().getSize().getHeight(), 0.0D, scaledValue);
        offset(0.0D, adj, 0.0D);
        double y2tw = offset(0.0D, scaledValue, 0.0D);
        double ytw = offset(0.0D, ystw, 0.0D);
        double xw = offset(0.0D, getContext().getSize().getWidth() / 3.0D, 0.0D);
        double x1w = offset(getContext().getSize().getWidth(), 0.0D, getContext().getSize().getWidth() / 3.0D);
        GeometryPath2 path = new GeometryPath2(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, true);
        path.beginSegment();
        path.lineTo(0.0D, 0.0D);
        path.addBezier(new PointD2(xw, y2tw),
                new PointD2(x1w, y2tw),
                new PointD2(getContext().getSize().getWidth(), 0.0D));
        path.beginSegment();
        path.lineTo(0.0D, getContext().getSize().getHeight());
        path.addBezier(new PointD2(xw, ytw),
                new PointD2(x1w, ytw),
                new PointD2(getContext().getSize().getWidth(), getContext().getSize().getHeight()));
        return path;
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjustmentValues) {
        adjustmentValues.addAdjustValue("adj", 18750.0D);
    }

    @Override
    public Object cloneT() {
        return this.createCopy();
    }
}
