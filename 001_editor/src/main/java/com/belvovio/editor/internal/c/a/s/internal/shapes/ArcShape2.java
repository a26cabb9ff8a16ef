/*
 * Builds a text-warp path made of two cubic waves, one near the top and one near the bottom, whose
 * depth and horizontal skew come from two adjustments. initDefaults registers adj1 and adj2, and
 * createCopy carries just those two values into a fresh instance. createTextPath reads the two
 * adjustments, derives every coordinate from the context size, and records two separate segments
 * into a GeometryPath2. cloneT goes through createCopy, so a clone matches the original only in
 * its adjustments.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

public class ArcShape2 extends ShapeGeometryBase2 {
    @Override
    public int getPresetType() {
        return 22;
    }

    @Override
    public WordArtPreset createCopy() {
        ArcShape2 preset = new ArcShape2();
        preset.adjustValues().setAdjustment("adj1", adjustValues().getAdjustment("adj1"));
        preset.adjustValues().setAdjustment("adj2", adjustValues().getAdjustment("adj2"));
        return preset;
    }

    @Override
    public GeometryPath2 createTextPath() {
        // Capping adj1 at 20000 keeps the wave within a fifth of the height. With the default
        // 12500 and a height of 80, waveHeight is 80*12500/100000 = 10.
        double heightAdj = clamp((double)0, adjustValues().getAdjustment("adj1"), (double)20000);
        double shiftAdj = clamp(-10000, adjustValues().getAdjustment("adj2"), (double)10000);
        double waveHeight = scale(getContext().getSize().getHeight(), heightAdj, (double)100000);
        // controlOffset is 10/3 of the wave height, about 33.3 when waveHeight is 10. The first
        // control point of each curve moves by +controlOffset and the second by -controlOffset,
        // which gives the S-shaped wave, for example 43.3 and -23.3 around a baseline of 10.
        double controlOffset = scale(waveHeight, 10, 3);
        double topUpperY = offset(waveHeight, 0, controlOffset);
        double topLowerY = offset(waveHeight, controlOffset, 0);
        double bottomY = offset(getContext().getSize().getHeight(), 0, waveHeight);
        double bottomUpperY = offset(bottomY, 0, controlOffset);
        double bottomLowerY = offset(bottomY, controlOffset, 0);
        // adj2 is limited to -10000..10000 of the width. shift uses a divisor of 100000 and
        // halfShift uses 50000, so halfShift is twice shift.
        double shift = scale(getContext().getSize().getWidth(), shiftAdj, (double)100000);
        double halfShift = scale(getContext().getSize().getWidth(), shiftAdj, (double)50000);
        double absShift = MathHelper.abs(shift);
        // The sign of halfShift decides whether leftShift or rightShift takes halfShift while the
        // other stays 0. As a result, the skew pulls in one end of each curve and leaves the other
        // end at the edge.
        double leftShift = selectBySign(halfShift, 0, halfShift);
        double topStartX = offset(0, 0, leftShift);
        double rightShift = selectBySign(halfShift, halfShift, 0);
        double topEndX = offset(getContext().getSize().getWidth(), 0, rightShift);
        double controlStep = ratioSum(leftShift, topEndX, 3);
        double topControlX1 = offset(topStartX, controlStep, 0);
        double topControlX2 = ratioSum(topControlX1, topEndX, 2);
        // The bottom curve uses the shifts the opposite way round from the top curve, starting at
        // rightShift and ending at width minus leftShift, so the two waves lean in opposite
        // directions.
        double bottomStartX = offset(0, rightShift, 0);
        double bottomEndX = offset(getContext().getSize().getWidth(), leftShift, 0);
        double bottomControlX1 = offset(bottomStartX, controlStep, 0);
        double bottomControlX2 = ratioSum(bottomControlX1, bottomEndX, 2);
        offset(getContext().getSize().getWidth(), 0, absShift);
        offset(getContext().getSize().getWidth() / (double)2, shift, 0);

		GeometryPath2 geometry = new GeometryPath2(getContext().getSize().getWidth(), getContext().getSize().getHeight(),  0, false, true);		
        geometry.beginSegment();
        geometry.lineTo(topStartX, waveHeight);
        geometry.cubicTo(new PointD2(topControlX1, topLowerY),  new PointD2(topControlX2, topUpperY),  new PointD2(topEndX, waveHeight));
        geometry.beginSegment();
        geometry.lineTo(bottomStartX, bottomY);
        geometry.cubicTo(new PointD2(bottomControlX1, bottomLowerY),  new PointD2(bottomControlX2, bottomUpperY),  new PointD2(bottomEndX, bottomY));

        return geometry;
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjustValues) {
        // With adj2 set to 0 both shifts are zero, so by default both curves span the full width.
        adjustValues.addAdjustValue("adj1", 12500);
        adjustValues.addAdjustValue("adj2", 0);
    }

    @Override
    public Object cloneT() {
        return createCopy();
    }
}
