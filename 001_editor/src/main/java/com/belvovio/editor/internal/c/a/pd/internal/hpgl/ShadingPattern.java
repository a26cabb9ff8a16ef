/*
 * A raster fill for shading levels whose conversion adds a step count to the fill. Flipped
 * patterns become a solid brush and a missing bitmap yields null. Otherwise a ShadingPatternFill
 * carries the steps, size, bitmap, origin, angle, pattern color and clip flag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.hpgl;

import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.RgbColor;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.ShadingPatternFill;

public class ShadingPattern extends RasterPattern {
    /**
     * Defaults to 100 when no count is given. ShadingFactory passes the shading level here.
     */
    private int steps = 100;

    public ShadingPattern() {
        super(FillPattern.SHADING);
    }

    public ShadingPattern(int steps) {
        super(FillPattern.SHADING);
        this.steps = steps;
    }

    public ShadingPattern(int steps, int colorDepth) {
        super(FillPattern.SHADING, colorDepth);
        this.steps = steps;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    @Override
    public RgbColor toPclPattern() {
        RgbColor colorValue = new RgbColor();
        colorValue.setColorSpace(ColorSpace2.Pattern);

        // Solid shading is rendered with a solid brush instead of a bitmap.
        if (flipped) {
            return new SolidBrush2().toPclPattern();
        } else if (bitmap == null) {
            // Callers must handle null, for example for a pattern that ShadingFactory built for a
            // level below 1.
            return null;
        }

        // Unlike in RasterPattern, the stroked flag has no effect on the bitmap here.
        ShadingPatternFill value = new ShadingPatternFill(steps, width, height, bitmap);

        value.setOriginX(origin.x);
        value.setOriginY(origin.y);
        value.setAngle(angle);
        value.setPatternColor(pattern);
        value.setClipped(clipped);

        colorValue.setPattern(value);

        return colorValue;
    }
}
