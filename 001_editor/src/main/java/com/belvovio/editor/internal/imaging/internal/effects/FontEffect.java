/*
 * Fills a region, stored as a drawing3 Region2, with the brush that GraphicsStyleEffect converts
 * from the style.
 */
package com.belvovio.editor.internal.imaging.internal.effects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Region2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.converters2.EffectsConverter;

public class FontEffect extends GraphicsStyleEffect {
    /**
     * The region to fill. EffectsConverter turns it into a geometry5 Region2 each time the effect
     * is applied.
     */
    private Region2 font;
    
    public Region2 getFont() {
        return this.font;
    }
    
    public void setFont(Region2 value) {
        this.font = value;
    }

    @Override
    protected void applyEffect(RasterImage4 canvas, Bitmap2 canvasBuffer, GraphicsContext2 graphics, Brush2 convertedObject) {
        // The fully qualified name is needed because the drawing3 Region2 is imported for the
        // field. The converted region is disposed after filling, including when fillRegion throws.
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2 convertedFont = EffectsConverter.convertEffects(this.font);
        try {
            graphics.fillRegion(convertedObject, convertedFont);
        } finally {
            // the conversion may yield null
            if (convertedFont != null) {
                convertedFont.dispose();
            }
        }
    }
}
