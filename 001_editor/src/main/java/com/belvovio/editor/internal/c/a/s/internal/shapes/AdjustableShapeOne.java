/*
 * Geometry for preset type 37, driven by one adjustment, "adj", which defaults to 55555.
 * createTextPath bounds adj through clamp with 0 and 71431 and scales it against the context
 * height over 100000. It then lays out two segments, each running from the left edge to the right
 * edge of the context size. createCopy and cloneT build a new instance that carries only the adj
 * value.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class AdjustableShapeOne extends ShapeGeometryBase2 {
    public AdjustableShapeOne() {
    }

    @Override
    public int getPresetType() {
        return 37;
    }

    @Override
    public WordArtPreset createCopy() {
        AdjustableShapeOne res = new AdjustableShapeOne();
        // Only adj is copied, matching the single value initDefaults registers.
        res.adjustValues().setAdjustment("adj", this.adjustValues().getAdjustment("adj"));
        return res;
    }

    @Override
    public GeometryPath2 createTextPath() {
        double adj = this.clamp((double) 0.0F, this.adjustValues().getAdjustment("adj"), (double) 71431.0F);
        double a = this.scale(adj, this.getContext().getSize().getHeight(), (double) 100000.0F);
        double x1 = this.offset((double) 0.0F, a, (double) 0.0F);
        double x2 = this.offset(this.getContext().getSize().getHeight(), (double) 0.0F, a);
        GeometryPath2 textPath = new GeometryPath2(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight(), 0, false, true);
        textPath.beginSegment();
        textPath.lineTo((double) 0.0F, x1);
        textPath.moveTo(this.getContext().getSize().getWidth(), (double) 0.0F);
        textPath.beginSegment();
        textPath.lineTo((double) 0.0F, this.getContext().getSize().getHeight());
        textPath.moveTo(this.getContext().getSize().getWidth(), x2);
        return textPath;
    }

    @Override
    protected void initDefaults(AdjustValueWriter writer) {
        writer.addAdjustValue("adj", (double) 55555.0F);
    }

    @Override
    public Object cloneT() {
        return this.createCopy();
    }
}
