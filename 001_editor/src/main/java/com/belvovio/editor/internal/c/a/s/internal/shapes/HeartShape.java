/*
 * Builds a text-warp path of six left-to-right strokes: straight lines at the top and bottom edges
 * and, between them, four quadratic curves anchored at 30%, 36%, 63% and 70% of the height. The
 * "adj" adjustment sets how far the curves bow toward the top and bottom edges. Each stroke starts
 * its own segment, and every point is derived from the context size. createCopy and cloneT carry
 * over only "adj".
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class HeartShape extends ColumnLayoutBase {
    @Override
    public int getPresetType() {
        return 32;
    }

    @Override
    public WordArtPreset createCopy() {
        HeartShape preset = new HeartShape();
        preset.adjustValues().setAdjustment("adj", adjustValues().getAdjustment("adj"));
        return preset;
    }

    @Override
    public GeometryPath2 createTextPath() {
        // The range 3000..47000 keeps waveDepth between 3% and 47% of the height. The default
        // 25000 with a height of 100 gives waveDepth 25 and lowerBase 75.
        double adjValue = clamp(3000, adjustValues().getAdjustment("adj"), (double)47000);
        double waveDepth = scale(adjValue, getContext().getSize().getHeight(), (double)100000);
        // margin is a fixed 3% of the height. It separates the inner and outer target levels by 6%
        // near each edge: upperInner and upperOuter sit at 22 and 28 when waveDepth is 25.
        double margin = scale(getContext().getSize().getHeight(), 3, 100);
        double line1Y = scale(getContext().getSize().getHeight(), 30, 100);
        double line2Y = scale(getContext().getSize().getHeight(), 36, 100);
        double line3Y = scale(getContext().getSize().getHeight(), 63, 100);
        double line4Y = scale(getContext().getSize().getHeight(), 70, 100);
        double lowerBase = offset(getContext().getSize().getHeight(), 0, waveDepth);
        double upperInner = offset(waveDepth, 0, margin);
        double upperOuter = offset(waveDepth, margin, 0);
        double lowerInner = offset(lowerBase, 0, margin);
        double lowerOuter = offset(lowerBase, margin, 0);
        // offset(a, a, b) gives 2a - b, which is the control point that makes a quadratic running
        // from b back to b pass through a at its midpoint. For line1Y 30 and upperInner 22,
        // curve1Y is 14, and the curve's middle lies at (30+14)/2 = 22.
        double curve1Y = offset(upperInner, upperInner, line1Y);
        double curve2Y = offset(upperOuter, upperOuter, line2Y);
        double curve3Y = offset(lowerInner, lowerInner, line3Y);
        double curve4Y = offset(lowerOuter, lowerOuter, line4Y);

        GeometryPath2 geometry = new GeometryPath2(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, true);
        geometry.beginSegment();
        geometry.lineTo(0, 0);
        geometry.addLine(getContext().getSize().getWidth(), 0);
        geometry.beginSegment();
        geometry.lineTo(0, line1Y);
        // Every curve uses the horizontal centre as its control x, so each bend is symmetric about
        // the middle of the width.
        geometry.quadTo(new PointD2(getContext().getSize().getWidth() / (double)2, curve1Y), new PointD2(getContext().getSize().getWidth(), line1Y));
        geometry.beginSegment();
        geometry.lineTo(0, line2Y);
        geometry.quadTo(new PointD2(getContext().getSize().getWidth() / (double)2, curve2Y), new PointD2(getContext().getSize().getWidth(), line2Y));
        geometry.beginSegment();
        geometry.lineTo(0, line3Y);
        geometry.quadTo(new PointD2(getContext().getSize().getWidth() / (double)2, curve3Y), new PointD2(getContext().getSize().getWidth(), line3Y));
        geometry.beginSegment();
        geometry.lineTo(0, line4Y);
        geometry.quadTo(new PointD2(getContext().getSize().getWidth() / (double)2, curve4Y), new PointD2(getContext().getSize().getWidth(), line4Y));
        geometry.beginSegment();
        geometry.lineTo(0, getContext().getSize().getHeight());
        geometry.addLine(getContext().getSize().getWidth(), getContext().getSize().getHeight());

        return geometry;
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjustValues) {
        adjustValues.addAdjustValue("adj", 25000);
    }

    @Override
    public Object cloneT() {
        return createCopy();
    }
}
