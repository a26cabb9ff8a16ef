/*
 * Geometry for preset type 17, with one adjustment, "adj", which defaults to 45977 and is bounded
 * through clamp with 0 and 56338. createTextPath derives several heights from the scaled
 * adjustment and builds two segments. Each segment is a line start on the left edge followed by
 * one cubic Bézier to the right edge. Copying carries only adj.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class AdjustableShapeTwo extends ShapeGeometryBase2 {
    public AdjustableShapeTwo() {
    }

    @Override
    public int getPresetType() {
        return 17;
    }

    @Override
    public WordArtPreset createCopy() {
        AdjustableShapeTwo res = new AdjustableShapeTwo();
        res.adjustValues().setAdjustment("adj", this.adjustValues().getAdjustment("adj"));
        return res;
    }

    @Override
    public GeometryPath2 createTextPath() {
        double adj = this.clamp((double) 0.0F, this.adjustValues().getAdjustment("adj"), (double) 56338.0F);
        double a = this.scale(adj, this.getContext().getSize().getHeight(), (double) 100000.0F);
        // a3, a5, ta3 and ta pass a through scale with the ratios 3/4, 5/4, 3/8 and 1/8, and they
        // feed the control and end heights used below.
        double a3 = this.scale(a, (double) 3.0F, (double) 4.0F);
        double a5 = this.scale(a, (double) 5.0F, (double) 4.0F);
        double ta3 = this.scale(a, (double) 3.0F, (double) 8.0F);
        double ta = this.scale(a, (double) 1.0F, (double) 8.0F);
        double x3 = this.offset(this.getContext().getSize().getHeight(), (double) 0.0F, ta3);
        double x4 = this.offset(ta, this.getContext().getSize().getHeight(), (double) 0.0F);
        double x1 = this.offset((double) 0.0F, a, (double) 0.0F);
        double x2i = this.offset((double) 0.0F, a3, (double) 0.0F);
        double x2o = this.offset((double) 0.0F, a5, (double) 0.0F);
        this.offset((double) 0.0F, ta3, (double) 0.0F);
        this.offset((double) 0.0F, ta, (double) 0.0F);
        double x3o = this.offset((double) 0.0F, x3, (double) 0.0F);
        double x4o = this.offset((double) 0.0F, x4, (double) 0.0F);
        // y2 and x2 both come from one third of the width and are the first coordinates of the two
        // Bézier control points in each segment.
        double y2 = this.offset((double) 0.0F, this.getContext().getSize().getWidth() / (double) 3.0F, (double) 0.0F);
        double x2 = this.offset(this.getContext().getSize().getWidth(), (double) 0.0F, this.getContext().getSize().getWidth() / (double) 3.0F);
        GeometryPath2 textPath = new GeometryPath2(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight(), 0, false, true);
        textPath.beginSegment();
        textPath.lineTo((double) 0.0F, x1);
        // The upper curve ends at (width, 0), and its two control heights come from a5 and a3.
        textPath.addBezier(new PointD2(y2, x2o), new PointD2(x2, x2i), new PointD2(this.getContext().getSize().getWidth(), (double) 0.0F));
        textPath.beginSegment();
        textPath.lineTo((double) 0.0F, x3o);
        // Both control points of the lower curve share the height x4o, and the curve ends at the
        // same height, x3o, that it started from on the left edge.
        textPath.addBezier(new PointD2(y2, x4o), new PointD2(x2, x4o), new PointD2(this.getContext().getSize().getWidth(), x3o));
        return textPath;
    }

    @Override
    protected void initDefaults(AdjustValueWriter writer) {
        writer.addAdjustValue("adj", (double) 45977.0F);
    }

    @Override
    public Object cloneT() {
        return this.createCopy();
    }
}
