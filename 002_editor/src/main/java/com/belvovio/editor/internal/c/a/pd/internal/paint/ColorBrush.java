/*
 * Turns a paint source into a fill: a bitmap source yields a shared drawable taken from a texture
 * brush, a shading pattern yields a context-aware brush, and anything else is read as an RGB
 * colour whose alpha is replaced by the given factor. The result lives in either the source field
 * or the brush field depending on the branch, and getValue and getBrush expose only source.
 */
package com.belvovio.editor.internal.c.a.pd.internal.paint;

import com.belvovio.editor.internal.c.a.pd.internal.drawing.Brush;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.BrushFactory;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.RenderContext;
import com.belvovio.editor.internal.c.a.pd.internal.instances.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.instances.SharedInstance;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.PaintFill;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.PaintSource;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.Surface;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.ValueHolder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Fill made from a paint source: a texture, a shading brush or a solid colour with the given alpha.
 */
public class ColorBrush implements ValueHolder, PaintFill {
    private PaintSource image;
    private SharedInstance source;
    private Brush brush;

    /**
     * Returns the brush built for a shading pattern; no other path sets it, so it is null for
     * bitmaps and colours.
     */
    public Brush getImage() {
        return this.brush;
    }
    
    public ColorBrush(PaintSource image, double alpha, RenderContext renderContext) {
        this.image = image;
        if (this.image instanceof RasterImage2) {
            this.source = new SharedInstance(Operators
                    .as(BrushFactory.createBrush(this.image, alpha, 0), TextureBrush2.class)
                    .getDrawable());
        } else if (this.image instanceof ShadingPattern) {
            // Only brush is set here; source stays null for shading patterns.
            this.brush = Operators
                    .as(BrushFactory.createContextBrush(this.image, alpha, 0, renderContext),
                        TextureBrush2.class)
                    .getResult();
        } else {
            // Any source that is neither a raster nor a shading pattern is treated as an RgbColor;
            // its channels are masked to 0..255 and alpha becomes (int)(alpha * 255), so 0.5 gives
            // 127.
            Color2 s = Operators.as(image, RgbColor.class)
                    .getColorData().copy();
            Color2 c = Color2.fromArgb((int)(alpha * 255), 
                    s.getR() & 0xff, s.getG() & 0xff, s.getB() & 0xff)
                    .copy();
            this.source = new SharedInstance(c.copy());
        }
    }
    
    /**
     * Always treats the source as an RgbColor and stores the opacity with the shared colour,
     * without building a brush.
     */
    public ColorBrush(PaintSource image, double alpha, float opacity) {
        this.image = image;
        Color2 s = Operators.as(image, RgbColor.class)
                .getColorData().copy();
        Color2 c = Color2.fromArgb((int)(alpha * 255), 
                s.getR() & 0xff, s.getG() & 0xff, s.getB() & 0xff)
                .copy();
        this.source = new SharedInstance(c.copy(), opacity);
    }

    public SharedInstance getBrush() {
        return source;
    }

    public void setBrush(SharedInstance brush) {
        this.source = brush;
    }

    @Override
    public PaintSource getSource() {
        return this.image;
    }

    @Override
    public float getOpacity() {
        return source.getOpacity();
    }

    @Override
    public void setOpacity(float opacity) {
        source.setOpacity(opacity);
    }

    @Override
    public void render(Surface surface, float x, float y) {
    }

    @Override
    public Object getValue() {
        return getBrush();
    }
}
