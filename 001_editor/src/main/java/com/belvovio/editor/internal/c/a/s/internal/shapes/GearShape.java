/*
 * Builds a text-warp path from two adjustment values. adj1 is clamped to [0, 2.1599999E07] and
 * drives every angle term; adj2 is clamped to [0, 99000] and sets an inner scale. createTextPath
 * derives an outer start point from half the context size and an inner start point from that
 * half-size scaled by adj2. It then emits two segments, each a line to its start point followed by
 * a curve. createCopy and cloneT carry both adjustments into a new instance, and initDefaults
 * seeds adj1 as 0 and adj2 as 25000.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class GearShape extends ShapeGeometryBase2 {
    @Override
    public int getPresetId() {
        return 14;
    }

    @Override
    public WordArtPreset createCopy() {
        GearShape cs = new GearShape();
        // Only adj1 and adj2 are copied because they are the only two values initDefaults
        // registers, so the copy yields the same path.
        cs.adjustValues().setAdjustment("adj1", this.adjustValues().getAdjustment("adj1"));
        cs.adjustValues().setAdjustment("adj2", this.adjustValues().getAdjustment("adj2"));
        return cs;
    }



    @Override
    public GeometryPath2 createTextPath() {
        // The upper bound sits just below the 2.16E07 constant that is later used to form
        // sweepWrapped.
        double adj1 = clamp(0.0, adjustValues().getAdjustment("adj1"), 2.1599999E07);


        double cosX1_top;
        cosX1_top = offset(1.08E07, 0.0, adj1);


        double cosY1_top;
        cosY1_top = offset(3.24E07, 0.0, adj1);

        double cos_top;
        // cos_top chooses between cosY1_top and cosX1_top by the sign of an offset of cosX1_top.
        // It is reused as the angle for the inner start point and as the third curve argument of
        // both segments.
        cos_top = selectBySign(offset(0.0, 0.0, cosX1_top), cosY1_top, cosX1_top);

        double cosX1_left;
        cosX1_left = offset(5.4E06, 0.0, adj1);

        double cosY2_left;
        cosY2_left = offset(1.62E07, 0.0, adj1);

        double sweep;
        sweep = offset(adj1, 0.0, cos_top);

        double sweepWrapped;
        sweepWrapped = offset(sweep, 0.0, 2.16E07);

        double angle_bottom;
        angle_bottom = offset(0.0, 0.0, 1.08E07);

        double selBottom;
        // Nested sign tests on cos_top, cosX1_left, cosX1_top and cosY2_left choose among sweep,
        // sweepWrapped and angle_bottom. The chosen value is the last argument to both addCurve
        // calls.
        selBottom = selectBySign(cos_top,
                selectBySign(cosX1_left, sweep, selectBySign(cosX1_top, sweepWrapped, selectBySign(cosY2_left, sweep, sweepWrapped))),
                angle_bottom);

        final double centerA;
        centerA = scaledSin(getContext().getSize().getWidth() / 2.0, cos_top);

        final double centerB;
        centerB = scaledCos(getContext().getSize().getHeight() / 2.0, cos_top);

        final double middleLeft;
        middleLeft = scaledCosAtan(getContext().getSize().getWidth() / 2.0, centerB, centerA);

        final double midPageY;
        midPageY = scaledSinAtan(getContext().getSize().getHeight() / 2.0, centerB, centerA);

        final double leftTextX;
        leftTextX = offset(getContext().getSize().getWidth() / 2.0, middleLeft, 0.0);

        final double leftTextY;
        leftTextY = offset(getContext().getSize().getHeight() / 2.0, midPageY, 0.0);

        double y1_2;
        // adj2 is capped at 99000 and scaled against 100000, so the factor y1_2 stays below one.
        // The inner radii x4 and y4 are therefore smaller than half the width and half the height.
        y1_2 = scale(clamp(0.0, adjustValues().getAdjustment("adj2"), 99000.0), 1.0, 100000.0);

        final double x4;
        x4 = scale(getContext().getSize().getWidth() / 2.0, y1_2, 1.0);

        final double y4;
        y4 = scale(getContext().getSize().getHeight() / 2.0, y1_2, 1.0);

        final double wr;
        wr = scaledSin(x4, adj1);

        final double wf;
        wf = scaledCos(y4, adj1);

        final double x5;
        final double y5;
        x5 = scaledCosAtan(x4, wf, wr);
        y5 = scaledSinAtan(y4, wf, wr);

        offset(getContext().getSize().getWidth() / 2.0, x5, 0.0);

        offset(getContext().getSize().getHeight() / 2.0, y5, 0.0);

        final double wrBottom;
        wrBottom = scaledSin(x4, cos_top);

        final double wfBottom;
        wfBottom = scaledCos(y4, cos_top);

        final double x5Bottom;
        final double y5Bottom;
        x5Bottom = scaledCosAtan(x4, wfBottom, wrBottom);
        y5Bottom = scaledSinAtan(y4, wfBottom, wrBottom);

        final double bottomPageX;
        bottomPageX = offset(getContext().getSize().getWidth() / 2.0, x5Bottom, 0.0);

        final double bottomPageY;
        bottomPageY = offset(getContext().getSize().getHeight() / 2.0, y5Bottom, 0.0);

        // The path is sized to the context width and height, so every coordinate computed above is
        // in those same units.
        GeometryPath2 path = new GeometryPath2(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, true);

        // The first segment uses the inner radii x4 and y4 at angle cos_top. The second segment
        // uses the full half-size from the leftText point.
        path.beginSegment();
        path.lineTo(bottomPageX, bottomPageY);
        // The height-derived radius goes first and the width-derived radius second, the same order
        // the second addCurve uses with half the height and half the width.
        path.addCurve(y4, x4, cos_top, selBottom);

        path.beginSegment();

        path.lineTo(leftTextX, leftTextY);
        path.addCurve(getContext().getSize().getHeight() / 2.0, getContext().getSize().getWidth() / 2.0, cos_top, selBottom);

        return path;
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjustments) {
        adjustments.addAdjustValue("adj1", 0.0);
        adjustments.addAdjustValue("adj2", 25000.0);
    }

    /**
     * Delegates to createCopy so that a clone also carries both adjustment values.
     */
    @Override
    public Object cloneT() {
        return createCopy();
    }
}
