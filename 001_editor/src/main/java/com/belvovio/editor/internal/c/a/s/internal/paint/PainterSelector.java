/*
 * Chooses the Painter for a DrawContext from its brush type, the antialias setting and the fill
 * size, returning a new painter on each call.
 */
package com.belvovio.editor.internal.c.a.s.internal.paint;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GradientBrush;
import com.belvovio.editor.internal.c.a.s.internal.brushes.PathGradientBrush2;
import com.belvovio.editor.internal.drawing5.ImageGraphics;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TextureBrush2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;

import java.awt.Rectangle;

public class PainterSelector {
    public static Painter select(DrawContext ctx) {
        ImageGraphics imageGraphics = ctx.context;
        TransformablePaint transformablePaint = ctx.brush;
        if (transformablePaint instanceof BitmapSurface) {
            return new PatternPainter();
        }
        // Checks run in order, so bitmap and path-gradient brushes get their painters even when
        // antialiasing is on.
        if (transformablePaint instanceof PathGradientBrush2) {
            return new ShapeRenderer2();
        }
        if (imageGraphics.isAntialiased()) {
            return new ColorPainter();
        }
        if ((transformablePaint instanceof TextureBrush2) && ((TextureBrush2) transformablePaint).getWrapMode() == 4) {
            return new ShadowClipRenderer();
        }
        if (transformablePaint instanceof GradientBrush) {
            Rectangle bounds = ctx.fillShape.getBounds();
            // 1048576 is 1024 by 1024: a gradient whose fill bounds are 2000 by 600 (1,200,000)
            // gets ColorPainter, while 1000 by 1000 (1,000,000) falls through to
            // ShapeClipRenderer.
            if (bounds.getWidth() * bounds.getHeight() > 1048576.0d) {
                return new ColorPainter();
            }
        }
        return new ShapeClipRenderer();
    }
}
