/*
 * Builds the text path for a preset with one adjustment, adj, that picks where two curved runs
 * start on a shape of the context's size. createTextPath bounds adj with clamp, derives a chain of
 * guides from it, turns two of them into points from the half width and half height, and emits
 * three segments into a GeometryPath2. createCopy carries adj to a fresh instance, and
 * applyDefaults seeds adj when no value is given.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class PieShape2 extends LineLayoutEngine {
    @Override
    public int getPresetType() { return 12; }

    @Override
    public WordArtPreset createCopy() {
        PieShape2 copy = new PieShape2();
        // Only adj is transferred to the new instance; it is the sole adjustment this class
        // registers in applyDefaults.
        copy.adjustValues().setAdjustment("adj", adjustValues().getAdjustment("adj"));
        return copy;
    }

    @Override
    public GeometryPath2 createTextPath() {
        // adj is passed through clamp with bounds 0.0 and 21599999.0, and every guide below is
        // derived from that bounded value.
        double _adj = clamp(0.0, adjustValues().getAdjustment("adj"), 21599999.0);
        // _toQuarter, _toHalf and _toThreeQuarters compare adj against 5400000, 10800000 and
        // 16200000, a quarter, half and three quarters of 21600000; their signs steer the nested
        // selectBySign choices below.
        double _toQuarter = offset(5400000.0, 0.0, _adj);
        double _toHalf = offset(10800000.0, 0.0, _adj);
        double _toThreeQuarters = offset(16200000.0, 0.0, _adj);
        // gd1 comes from selectBySign tests on adj and then on the three comparisons in turn, so
        // the branch taken depends on which threshold adj lies past; gd3 follows the same test
        // order with its own values.
        double gd1 = selectBySign(_adj, selectBySign(_toQuarter, offset(21600000.0, 0.0, _adj), selectBySign(_toHalf, 10800000.0, selectBySign(_toThreeQuarters, _adj, 0.0))), 0.0);
        double gd2 = selectBySign(gd1, offset(21600000.0, 0.0, gd1), 0.0);
        double gd3 = selectBySign(_adj, selectBySign(_toQuarter, scale(_toQuarter, 2.0, 1.0), selectBySign(_toHalf, 10800000.0, selectBySign(_toThreeQuarters, offset(0.0, 0.0, scale(_toThreeQuarters, 2.0, 1.0)), offset(0.0, 0.0, 10800000.0)))), 10800000.0);
        double gd4 = offset(0.0, 0.0, gd3);
        // gd5 to gd8 swap gd1 with gd2 and gd3 with gd4 by the sign of _toHalf, so the two curved
        // runs trade their arguments as adj moves across 10800000.
        double gd5 = selectBySign(_toHalf, gd2, gd1);
        double gd6 = selectBySign(_toHalf, gd1, gd2);
        double gd7 = selectBySign(_toHalf, gd3, gd4);
        double gd8 = selectBySign(_toHalf, gd4, gd3);
        // Half extents are plain divisions: a 400 by 300 size gives widthHalf 200.0 and heightHalf
        // 150.0.
        double widthHalf = getContext().getSize().getWidth() / 2.0;
        double heightHalf = getContext().getSize().getHeight() / 2.0;
        // The first run's start point: gd5 goes through scaledSin and scaledCos with the half
        // extents, the atan-scaled pair is derived from them, and offset combines the result with
        // the half extents.
        double sinX1Y1 = scaledSin(widthHalf, gd5);
        double cosX1Y1 = scaledCos(heightHalf, gd5);
        double tanX1Y1 = scaledCosAtan(widthHalf, cosX1Y1, sinX1Y1);
        double tanY1X1 = scaledSinAtan(heightHalf, cosX1Y1, sinX1Y1);
        double x1 = offset(widthHalf, tanX1Y1, 0.0);
        double y1 = offset(heightHalf, tanY1X1, 0.0);
        double sinX2Y2 = scaledSin(widthHalf, gd6);
        double cosX2Y2 = scaledCos(heightHalf, gd6);
        double tanX2Y2 = scaledCosAtan(widthHalf, cosX2Y2, sinX2Y2);
        double tanY2X2 = scaledSinAtan(heightHalf, cosX2Y2, sinX2Y2);
        double x2 = offset(widthHalf, tanX2Y2, 0.0);
        double y2 = offset(heightHalf, tanY2X2, 0.0);
        double sinAdjXy = scaledSin(widthHalf, adjustValues().getAdjustment("adj"));
        double cosAdjXy = scaledCos(heightHalf, adjustValues().getAdjustment("adj"));
        double tanAdjX = scaledCosAtan(widthHalf, cosAdjXy, sinAdjXy);
        double tanAdjY = scaledSinAtan(heightHalf, cosAdjXy, sinAdjXy);
        offset(widthHalf, tanAdjX, 0.0);
        offset(heightHalf, tanAdjY, 0.0);
        // The path spans the full size; each beginSegment starts a separate run, giving the first
        // curve, a piece at mid height, and the second curve.
        GeometryPath2 path = new GeometryPath2(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, true);
        path.beginSegment();
        path.lineTo(x1, y1);
        // The curve continues from (x1, y1) with the half extents and the gd5 and gd7 pair.
        path.addCurve(heightHalf, widthHalf, gd5, gd7);
        path.beginSegment();
        path.lineTo(0.0, heightHalf);
        path.moveTo(getContext().getSize().getWidth(), heightHalf);
        path.beginSegment();
        path.lineTo(x2, y2);
        path.addCurve(heightHalf, widthHalf, gd6, gd8);
        return path;
    }

    @Override
    protected void applyDefaults(PresetShapeGeometry.AdjustmentList adjustments) {
        // Default adj is 10800000, half of the 21600000 span the comparisons above are measured
        // against.
        adjustments.addAdjustValue("adj", 10800000.0);
    }

    @Override
    public Object cloneT() { return createCopy(); }
}
