/*
 * Builds a closed twelve-vertex outline and a text rectangle from the context size and three
 * adjustments. adj2 is bounded first because it sets the upper limits used for adj1 and adj3, and
 * every length is scaled from the smaller of width and height.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

public class BracketPreset extends ShapeGeometry {
    public BracketPreset(ShapeContext shapeContext) {
        super(shapeContext);
    }

    @Override
    public GeometryPath buildPath() {
        double v3 = clamp(0.0d, adjustValues().getAdjustment("adj2"), 50000.0d);
        // adj1's upper bound is scale(v3, 2, 1), and adj3's is offset(100000, 0, that same value),
        // so changing adj2 changes how far the other two may go.
        double v4 = clamp(0.0d, adjustValues().getAdjustment("adj1"), scale(v3, 2.0d, 1.0d));
        double v5 = clamp(0.0d, adjustValues().getAdjustment("adj3"), offset(100000.0d, 0.0d, scale(v3, 2.0d, 1.0d)));
        // v6, v7, v10 and v13 each scale min(height, width) by a bounded adjustment, over the
        // divisors 100000, 50000, 100000 and 200000 in that order.
        double v6 = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), v5, 100000.0d);
        double v7 = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), v3, 50000.0d);
        double v8 = offset(getContext().getSize().getWidth(), 0.0d, v7);
        double v9 = offset(getContext().getSize().getHeight(), 0.0d, v7);
        double v10 = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), v3, 100000.0d);
        double v11 = offset(getContext().getSize().getWidth(), 0.0d, v10);
        double v12 = offset(getContext().getSize().getHeight(), 0.0d, v10);
        double v13 = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), v4, 200000.0d);
        double v14 = offset(v11, 0.0d, v13);
        double v15 = offset(v11, v13, 0.0d);
        double v16 = offset(v12, 0.0d, v13);
        double v17 = offset(v12, v13, 0.0d);
        // v18, the text rectangle's first value, combines v13, v6 and v10.
        double v18 = scale(v13, v6, v10);
        ratioSum(v6, v15, 2.0d);
        ratioSum(v6, v17, 2.0d);
        GeometryPath geometryPath = new GeometryPath(getContext());
        geometryPath.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, true);
        // The outline touches the left edge at (0, v12), the top edge at (v11, 0), the right edge
        // at (width, v6) and the bottom edge at (v6, height); the other vertices are inner corners
        // on the v6, v14, v15, v16 and v17 lines.
        geometryPath.moveTo(0.0d, v12);
        geometryPath.lineTo(v6, v9);
        geometryPath.lineTo(v6, v16);
        geometryPath.lineTo(v14, v16);
        geometryPath.lineTo(v14, v6);
        geometryPath.lineTo(v8, v6);
        geometryPath.lineTo(v11, 0.0d);
        geometryPath.lineTo(getContext().getSize().getWidth(), v6);
        geometryPath.lineTo(v15, v6);
        geometryPath.lineTo(v15, v17);
        geometryPath.lineTo(v6, v17);
        geometryPath.lineTo(v6, getContext().getSize().getHeight());
        geometryPath.close();
        geometryPath.setTextRect(new Rectangle2(v18, v16, v11, v17));
        return geometryPath;
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjustments) {
        // All three adjustments start at 25000 when no stored values are present.
        adjustments.addAdjustValue("adj1", 25000.0d);
        adjustments.addAdjustValue("adj2", 25000.0d);
        adjustments.addAdjustValue("adj3", 25000.0d);
    }
}
