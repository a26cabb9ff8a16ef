/*
 * Builds a text warp path of two open strokes from the single "adj" adjustment, which initDefaults
 * seeds with 25000 and createTextPath reads through adjustValues(). Each stroke lies along its
 * edge of the shape between a third and two thirds of the width, and slopes ytw away from that
 * edge toward both sides. createCopy and cloneT pass only "adj" to the new instance.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class Chevron extends ShapeGeometryBase2 {
    public Chevron() {
    }

    @Override
    public int getPresetType() {
        return 2;
    }

    @Override
    public WordArtPreset createCopy() {
        Chevron chevron1 = new Chevron();
        chevron1.adjustValues().setAdjustment("adj", this.adjustValues().getAdjustment("adj"));
        return chevron1;
    }

    @Override
    public GeometryPath2 createTextPath() {
        // adj is held in 14286..50000 and taken as a share of 100000 of the height: with the
        // default 25000 and height 200, ytw = 50.
        double adj = clamp(14286.0D, adjustValues().getAdjustment("adj"), 50000.0D);
        double d1 = scale(getContext().getSize().getWidth(), 1.0D, 3.0D);
        double ytw = scale(adj, getContext().getSize().getHeight(), 100000.0D);
        double y1tw = offset(0.0D, d1, 0.0D);
        double x1w = offset(getContext().getSize().getWidth(), 0.0D, d1);
        double y2tw = offset(0.0D, ytw, 0.0D);
        double y2w = offset(getContext().getSize().getHeight(), 0.0D, ytw);
        GeometryPath2 path = new GeometryPath2(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, true);
        path.beginSegment();
        path.lineTo(0.0D, y2tw);
        path.addPoint(y1tw, 0.0D);
        path.addPoint(x1w, 0.0D);
        path.addPoint(getContext().getSize().getWidth(), y2tw);
        path.beginSegment();
        // The bottom stroke mirrors the top one, with ytw measured up from the height.
        path.lineTo(0.0D, y2w);
        path.addPoint(y1tw, getContext().getSize().getHeight());
        path.addPoint(x1w, getContext().getSize().getHeight());
        path.addPoint(getContext().getSize().getWidth(), y2w);
        return path;
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjustmentValues) {
        adjustmentValues.addAdjustValue("adj", 25000.0D);
    }

    @Override
    public Object cloneT() {
        return this.createCopy();
    }
}
