/*
 * Builds a closed outline and a text rectangle from the context size and one adjustment, adj,
 * which goes to clamp with bounds 0 and 87500 and defaults to 50000. Lengths start from
 * min(height, width) and are then re-expressed against the width or half the height; the outline
 * starts at the lower-right corner and is made of one arc with fixed angles and one whose
 * arguments come from the adjustment.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

public class WavePreset extends ShapeGeometry {
    public WavePreset(ShapeContext shapeContext) {
        super(shapeContext);
    }

    @Override
    public GeometryPath buildPath() {
        double v1 = clamp(0.0d, adjustValues().getAdjustment("adj"), 87500.0d);
        // v2 scales the shorter side by adj over 100000; v3, v8, v14 carry shorter-side lengths
        // over to the width through scale(x, width, min), and v10 and v16 do the same against half
        // the height.
        double v2 = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), v1, 100000.0d);
        double v3 = scale(v2, getContext().getSize().getWidth(), MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()));
        double v4 = offset(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), 0.0d, v2);
        double v5 = scale(v2, v2, v4);
        double v6 = offset(scale(scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), v4), 2.0d, 1.0d), 0.0d, v5);
        double v7 = offset(v6, 0.0d, v2);
        double v8 = scale(v7, getContext().getSize().getWidth(), MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()));
        double v9 = offset(scale(v6, 1.0d, 2.0d), 0.0d, v2);
        double v10 = scale(v9, getContext().getSize().getHeight() / 2.0d, MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()));
        offset(getContext().getSize().getHeight() / 2.0d, 0.0d, v10);
        offset(getContext().getSize().getHeight() / 2.0d, v10, 0.0d);
        // v13 scales v2 by the fixed ratio 9598 over 32768; it feeds v14, the text rectangle's
        // first value, and v15, which sets its vertical extent.
        double v13 = scale(v2, 9598.0d, 32768.0d);
        double v14 = scale(v13, getContext().getSize().getWidth(), MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()));
        double v15 = offset(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), 0.0d, v13);
        // v16 takes MathHelper.sqrt of scale(min, min, 1) offset by scale(v15, v15, 1),
        // re-expressed against half the height; v17 and v18 put it in opposite offset slots around
        // height / 2 to give the text rectangle's second and fourth values.
        double v16 = scale(MathHelper.sqrt(offset(scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), 1.0d), 0.0d, scale(v15, v15, 1.0d))), getContext().getSize().getHeight() / 2.0d, MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()));
        double v17 = offset(getContext().getSize().getHeight() / 2.0d, 0.0d, v16);
        double v18 = offset(getContext().getSize().getHeight() / 2.0d, v16, 0.0d);
        // v19 becomes the second arc's second argument and v20 the first input of both atan2Angle
        // calls; v22 combines the second atan2Angle result, the constant 2.16E7 and atan2Angle.
        double v19 = scale(offset(v8, 0.0d, v3), 1.0d, 2.0d);
        double v20 = scale(offset(v3, v19, getContext().getSize().getWidth()), -1.0d, 1.0d);
        double atan2Angle = atan2Angle(v20, scale(getContext().getSize().getHeight() / 2.0d, -1.0d, 1.0d));
        double v22 = offset(offset(atan2Angle(v20, getContext().getSize().getHeight() / 2.0d), 0.0d, 2.16E7d), 0.0d, atan2Angle);
        GeometryPath geometryPath = new GeometryPath(getContext());
        geometryPath.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, true);
        // From (width, height), the first arc takes half the height and the width with the fixed
        // 5.4E6 and 1.08E7; the second takes v10, v19, atan2Angle and v22, and close returns to
        // the start.
        geometryPath.moveTo(getContext().getSize().getWidth(), getContext().getSize().getHeight());
        geometryPath.arcTo(getContext().getSize().getHeight() / 2.0d, getContext().getSize().getWidth(), 5.4E6d, 1.08E7d);
        geometryPath.arcTo(v10, v19, atan2Angle, v22);
        geometryPath.close();
        geometryPath.setTextRect(new Rectangle2(v14, v17, v3, v18));
        return geometryPath;
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjustments) {
        adjustments.addAdjustValue("adj", 50000.0d);
    }
}
