/*
 * Builds the text path for a preset whose text follows two curved bands. createTextPath reads the
 * adj1 and adj2 adjustments, derives coordinates from the context size, and emits one segment
 * along an upper baseline and one along a lower baseline. initDefaults seeds both adjustments, and
 * createCopy and cloneT build a fresh instance carrying the same two values.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

public class ArcPreset extends ShapeGeometryBase2 {
    @Override
    public int getPresetType() {
        return 24;
    }

    @Override
    public WordArtPreset createCopy() {
        // Only adj1 and adj2 are set on the new preset; any other adjustment held by this instance
        // is not carried over.
        ArcPreset arcPreset = new ArcPreset();
        arcPreset.adjustValues().setAdjustment("adj1", adjustValues().getAdjustment("adj1"));
        arcPreset.adjustValues().setAdjustment("adj2", adjustValues().getAdjustment("adj2"));
        return arcPreset;
    }

    @Override
    public GeometryPath2 createTextPath() {
        // adj1 goes to clamp with the bounds 0 and 12500, and adj2 with -10000 and 10000, before
        // any coordinate is derived from them.
        double clamp = clamp(0.0d, adjustValues().getAdjustment("adj1"), 12500.0d);
        double clamp2 = clamp(-10000.0d, adjustValues().getAdjustment("adj2"), 10000.0d);
        // scale is the upper baseline's y, taken from the height and the clamped adj1; d and d2
        // place that segment's control points around it using scale2, and d3 is the lower baseline
        // with d4 and d5 as its control points.
        double scale = scale(getContext().getSize().getHeight(), clamp, 100000.0d);
        double scale2 = scale(scale, 10.0d, 3.0d);
        double d = offset(scale, 0.0d, scale2);
        double d2 = offset(scale, scale2, 0.0d);
        double d3 = offset(getContext().getSize().getHeight(), 0.0d, scale);
        double d4 = offset(d3, 0.0d, scale2);
        double d5 = offset(d3, scale2, 0.0d);
        // Horizontal values come from the width and the clamped adj2; scale4 uses the divisor
        // 50000 where scale3 uses 100000.
        double scale3 = scale(getContext().getSize().getWidth(), clamp2, 100000.0d);
        double scale4 = scale(getContext().getSize().getWidth(), clamp2, 50000.0d);
        double sqrt = MathHelper.sqrt(scale3);
        // The two selectBySign calls take scale4 and 0 in swapped order, giving selectBySign for
        // the left end and selectBySign2 for the right end; the upper band runs v21 to v29 and the
        // lower band v22 to v25.
        double selectBySign = selectBySign(scale4, 0.0d, scale4);
        double v21 = offset(0.0d, 0.0d, selectBySign);
        double selectBySign2 = selectBySign(scale4, scale4, 0.0d);
        double v29 = offset(getContext().getSize().getWidth(), 0.0d, selectBySign2);
        double v37 = ratioSum(selectBySign, v29, 6.0d);
        double v34 = offset(v21, v37, 0.0d);
        double v38 = ratioSum(selectBySign, v29, 3.0d);
        double v35 = offset(v21, v38, 0.0d);
        double v32 = ratioSum(v21, v29, 2.0d);
        double v30 = offset(v32, v37, 0.0d);
        double v39 = ratioSum(v30, v29, 2.0d);
        double v22 = offset(0.0d, selectBySign2, 0.0d);
        double v25 = offset(getContext().getSize().getWidth(), selectBySign, 0.0d);
        double v23 = offset(v22, v37, 0.0d);
        double v33 = offset(v22, v38, 0.0d);
        double v40 = ratioSum(v22, v25, 2.0d);
        double v31 = offset(v40, v37, 0.0d);
        double v41 = ratioSum(v31, v25, 2.0d);
        offset(getContext().getSize().getWidth(), 0.0d, sqrt);
        offset(getContext().getSize().getWidth() / 2.0d, scale3, 0.0d);
        // Each segment opens with lineTo at its left end, then two Bezier curves meet at the
        // middle point (v32 above, v40 below) and finish at the right end (v29 above, v25 below).
        GeometryPath2 path = new GeometryPath2(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, true);
        path.beginSegment();
        path.lineTo(v21, scale);
        path.addBezier(new PointD2(v34, d2), new PointD2(v35, d), new PointD2(v32, scale));
        path.addBezier(new PointD2(v30, d2), new PointD2(v39, d), new PointD2(v29, scale));
        path.beginSegment();
        path.lineTo(v22, d3);
        path.addBezier(new PointD2(v23, d5), new PointD2(v33, d4), new PointD2(v40, d3));
        path.addBezier(new PointD2(v31, d5), new PointD2(v41, d4), new PointD2(v25, d3));
        return path;
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjustments) {
        // adj1's default of 6250 is half the 12500 bound applied in createTextPath.
        adjustments.addAdjustValue("adj1", 6250.0d);
        adjustments.addAdjustValue("adj2", 0.0d);
    }

    @Override
    public Object cloneT() {
        // Delegates to createCopy, so a clone likewise carries only adj1 and adj2.
        return createCopy();
    }
}
