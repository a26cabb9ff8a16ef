/*
 * Fills a path, stored as a GraphicsPath3, with the brush that GraphicsStyleEffect converts from
 * the style.
 */
package com.belvovio.editor.internal.imaging.internal.effects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.GraphicsPathBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.GraphicsPath3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;

public class BrushFillEffect extends GraphicsStyleEffect {
    /**
     * The path geometry to fill. It is converted to a GraphicsPath2 each time the effect is
     * applied.
     */
    private GraphicsPath3 brush;
    
    public GraphicsPath3 getBrush() {
        return this.brush;
    }
    
    public void setBrush(GraphicsPath3 value) {
        this.brush = value;
    }

    /**
     * This method owns the converted path and disposes it after filling, even if fillPath throws.
     * The brush is owned and disposed by GraphicsStyleEffect.
     */
    @Override
    protected void applyEffect(RasterImage4 canvas, Bitmap2 canvasBuffer, GraphicsContext2 graphics, Brush2 convertedObject) {
        GraphicsPath2 convertedPath = GraphicsPathBuilder.convertPath(this.brush);
        try {
            graphics.fillPath(convertedObject, convertedPath);
        } finally {
            // the conversion may yield null
            if (convertedPath != null) {
                convertedPath.dispose();
            }
        }
    }
}
