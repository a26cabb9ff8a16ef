/*
 * Describes a hatched fill and converts it into a pattern-space RgbColor carrying a
 * HatchPatternFill built from the layer distance, line thickness and spacing, together with the
 * origin and pattern color.
 */
package com.belvovio.editor.internal.c.a.pd.internal.hpgl;

import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.HatchPatternFill;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.RgbColor;

public class HatchingPattern extends PatternBrush {
    public HatchingPattern() {
        super(FillPattern.HATCHING);
    }

    /**
     * Only spacing3 and thickness are set here, so spacing keeps the 0.1 default from PatternBase.
     */
    public HatchingPattern(float layerDistance, float lineThickness) {
        super(FillPattern.HATCHING);
        this.spacing3 = layerDistance;
        this.thickness = lineThickness;
    }

    public HatchingPattern(float layerDistance, float lineThickness, float spacing) {
        super(FillPattern.HATCHING);
        this.spacing3 = layerDistance;
        this.thickness = lineThickness;
        this.spacing = spacing;
    }

    @Override
    public RgbColor toPclPattern() {
        RgbColor colorValue = new RgbColor();
        colorValue.setColorSpace(ColorSpace2.Pattern);

        // Only origin and pattern color are passed on to the fill; angle and the clip and stroke
        // flags are not.
        HatchPatternFill value = new HatchPatternFill(spacing3, thickness, spacing);
        value.setOriginX(origin.x);
        value.setOriginY(origin.y);
        
        value.setPatternColor(pattern);

        colorValue.setPattern(value);

        return colorValue;
    }
}
