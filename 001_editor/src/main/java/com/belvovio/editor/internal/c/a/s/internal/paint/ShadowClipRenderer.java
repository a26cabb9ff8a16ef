/*
 * Replaces the mask step of ShapeClipRenderer with the area covered by the brush's own object. A
 * rectangle the size of the TextureBrush2's object is placed by the brush transform and filled in
 * antialiased black, then cut down to the pixels the base fill-shape mask covers. compositeMask in
 * the base class then uses this combined mask to keep brush pixels.
 */
package com.belvovio.editor.internal.c.a.s.internal.paint;

import com.belvovio.editor.internal.c.a.s.internal.variant.TransformUtils;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TextureBrush2;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

public class ShadowClipRenderer extends ShapeClipRenderer {

    @Override
    protected RasterBitmap paintShape(DrawContext context, Rectangle2 bounds) {
        RasterBitmap content = super.paintShape(context, bounds);
        RasterBitmap shape = paintBrushArea(context, bounds);

        RenderContext2 ms = RenderContext2.forImage(shape);
        try {
            ms.getGraphics5().setComposite(AlphaComposite.DstIn);
            ms.getGraphics5().drawImage(content.getBufferedImage(), 0, 0, null);
        } finally {
            ms.dispose();
        }
        return shape;
    }

    private RasterBitmap paintBrushArea(DrawContext context, Rectangle2 bounds) {
        final RasterBitmap result = createBitmap(bounds);

        final RenderContext2 ms = RenderContext2.forImage(result);
        try {
            // Starts from a clone of the target's hints, then turns antialiasing on for the edges
            // of the brush area.
            final RenderingHints renderingHints = (RenderingHints)
                context.g2d.getRenderingHints().clone();
            ms.getGraphics5().setRenderingHints(renderingHints);
            ms.getGraphics5().setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            ms.getGraphics5().setPaint(new Color(0xFF000000));

            // context.brush must be a TextureBrush2 or the cast throws ClassCastException; the
            // rectangle starts at 0, 0 and is placed by the brush's current transform.
            Size2 objectSize = ((TextureBrush2) context.brush).getBrushInfo();
            Rectangle2D.Double rect = new Rectangle2D.Double(0, 0, objectSize.getWidth(), objectSize.getHeight());
            Shape shape = TransformUtils.transformShape(context.brush.getTransform(), rect);

            ms.getGraphics5().fill(shape);

            return result;
        } finally {
            ms.dispose();
        }
    }
}
