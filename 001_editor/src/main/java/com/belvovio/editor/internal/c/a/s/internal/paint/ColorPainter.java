/*
 * Fills the context's fill shape using the brush directly as the Graphics2D paint.
 */
package com.belvovio.editor.internal.c.a.s.internal.paint;

class ColorPainter implements Painter {
    ColorPainter() {}

    @Override
    public void paint(DrawContext ctx) {
        ctx.g2d.setPaint(ctx.brush);
        ctx.g2d.fill(ctx.fillShape);
    }
}
