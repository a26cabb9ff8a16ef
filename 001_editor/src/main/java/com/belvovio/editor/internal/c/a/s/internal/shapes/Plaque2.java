/*
 * Builds a text warp path of two open cubic curves from the single "adj" adjustment. The top curve
 * starts and ends adj below the top edge and arches up; the bottom curve starts and ends adj above
 * the bottom edge and bows down. initDefaults seeds "adj" with 18750, and createCopy and cloneT
 * copy only that value.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class Plaque2 extends ShapeGeometryBase2 {
    public Plaque2() {
    }

    @Override
    public int getPresetType() {
        return 25;
    }

    @Override
    public WordArtPreset createCopy() {
        Plaque2 plaque1 = new Plaque2();
        plaque1.adjustValues().setAdjustment("adj", this.adjustValues().getAdjustment("adj"));
        return plaque1;
    }

    @Override
    public GeometryPath2 createTextPath() {
        // adj is held in 0..20000 and becomes a share of 100000 of the height: height 200 and
        // 18750 give 37.5.
        double adj = clamp(0.0D, adjustValues().getAdjustment("adj"), 20000.0D);
        adj = scale(adj, getContext().getSize().getHeight(), 100000.0D);
        double scaledValue = scale(adj, 1.0D, 3.0D);
        // Controls lie adj/3 beyond each edge (ystw is height + adj/3, y0tw is −adj/3), which puts
        // each curve's midpoint exactly on the edge: (2·37.5 + 6·(−12.5)) / 8 = 0.
        double ystw = offset(getContext().getSize().getHeight(), 0.0D, offset(0.0D, 0.0D, scaledValue));
        double y0tw = offset(0.0D, 0.0D, scaledValue);
        double y1tw = offset(0.0D, adj, 0.0D);
        double y2tw = offset(getContext().getSize().getHeight(), 0.0D, adj);
        double y3tw = offset(0.0D, y0tw, 0.0D);
        double y4tw = offset(0.0D, ystw, 0.0D);
        double xw = offset(0.0D, getContext().getSize().getWidth() / 3.0D, 0.0D);
        double x1w = offset(getContext().getSize().getWidth(), 0.0D, getContext().getSize().getWidth() / 3.0D);
        GeometryPath2 path = new GeometryPath2(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, true);
        path.beginSegment();
        path.lineTo(0.0D, y1tw);
        path.addBezier(new PointD2(xw, y3tw),
                new PointD2(x1w, y3tw),
                new PointD2(getContext().getSize().getWidth(), y1tw));
        path.beginSegment();
        path.lineTo(0.0D, y2tw);
        path.addBezier(new PointD2(xw, y4tw),
                new PointD2(x1w, y4tw),
                new PointD2(getContext().getSize().getWidth(), y2tw));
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
