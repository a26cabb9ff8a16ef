/*
 * Loads border, margin and padding spacing from a glyph table into public float fields, read in
 * pairs where a zero member of a pair copies its partner. hasSpacing reports whether any of the
 * eight values ended up non-zero.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.text.GlyphTable;

/**
 * Font metrics: spacing, dimensions, etc.
 */
public class FontMetrics2 {
    public float borderLeft = 0.0F;
    public float borderTop = 0.0F;
    public float borderRight = 0.0F;
    public float borderBottom = 0.0F;
    public float marginLeft = 0.0F;
    public float marginTop = 0.0F;
    public float paddingLeft = 0.0F;
    public float paddingTop = 0.0F;

    public boolean hasSpacing() {
        return this.borderLeft != 0.0F || this.borderTop != 0.0F || this.borderRight != 0.0F || this.borderBottom != 0.0F
                || this.marginLeft != 0.0F || this.marginTop != 0.0F || this.paddingLeft != 0.0F || this.paddingTop != 0.0F;
    }

    private static float readMetric(GlyphTable table, int id) {
        CssValue val = table.getValue(id);
        if (val != null) {
            // Converts the unit's fixed-point value with 14 as its second argument, then divides
            // by 1000; an absent value reads as 0.
            return TypeHelper.fromFixed(val.getUnit().getValue(), 14) / 1000.0F;
        }
        return 0.0F;
    }

    // When exactly one of the two values is zero, it takes the other one.
    private static float[] equalizePair(float min, float max) {
        float[] result = new float[2];
        result[0] = min;
        result[1] = max;

        // Both zero leaves the pair unchanged, and so does both non-zero; e.g. (2, 0) becomes (2,
        // 2) while (3, 5) stays.
        if (min != 0.0 || max != 0.0) {
            if (min == 0.0)
                result[0] = result[1];
            else if (max == 0.0)
                result[1] = result[0];
        }

        return result;
    }

    public void loadSpacing(GlyphTable table) {
        this.borderLeft = readMetric(table, 289);
        this.borderTop = readMetric(table, 290);
        // The second call sees the already updated first value: for (0, 2) the first gives 2, then
        // (2, 2) keeps 2, so both end at 2.
        this.borderLeft = equalizePair(this.borderLeft, this.borderTop)[0];
        this.borderTop = equalizePair(this.borderLeft, this.borderTop)[1];

        // Right pairs with bottom here, while margin and padding pair left with top.
        this.borderRight = readMetric(table, 291);
        this.borderBottom = readMetric(table, 292);
        this.borderRight = equalizePair(this.borderRight, this.borderBottom)[0];
        this.borderBottom = equalizePair(this.borderRight, this.borderBottom)[1];

        this.marginLeft = readMetric(table, 293);
        this.marginTop = readMetric(table, 294);
        this.marginLeft = equalizePair(this.marginLeft, this.marginTop)[0];
        this.marginTop = equalizePair(this.marginLeft, this.marginTop)[1];

        this.paddingLeft = readMetric(table, 295);
        this.paddingTop = readMetric(table, 296);
        this.paddingLeft = equalizePair(this.paddingLeft, this.paddingTop)[0];
        this.paddingTop = equalizePair(this.paddingLeft, this.paddingTop)[1];
    }
}
