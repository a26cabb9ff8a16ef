/*
 * Fills with the paint a BitmapSurface brush supplies; PainterSelector picks it only for such
 * brushes, so the cast holds.
 */
package com.belvovio.editor.internal.c.a.s.internal.paint;

import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;

class PatternPainter implements Painter {
    PatternPainter() {}

    @Override
    public void paint(DrawContext ctx) {
        ctx.g2d.setPaint(((BitmapSurface)ctx.brush).getPaint());
        ctx.g2d.fill(ctx.fillShape);
    }
}
