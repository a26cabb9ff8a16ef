/*
 * Holds four painters that share one ShapeRenderer10 context, built from the layout, dpi and
 * vertical-reversal flag, and routes each call to one painter. Every render call passes copyRect()
 * of the given bounds rather than the caller's rectangle. reset flushes the shared context, and
 * setEnabled switches all four painters together.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;

class ShapeRenderer7 {
    private ShapeRenderer10 context;
    private Shape3DRenderer textPainter;
    private ChartShapeRenderer shapePainter;
    private ShapeRenderer11 tablePainter;
    private Rotation3DRenderer picturePainter;

    public ShapeRenderer7(ChartLayout input, float dpi, boolean reverseVertical) {
        context = new ShapeRenderer10(input, dpi, reverseVertical);
        textPainter = new Shape3DRenderer(context);
        shapePainter = new ChartShapeRenderer(context);
        tablePainter = new ShapeRenderer11(context);
        picturePainter = new Rotation3DRenderer(context);
    }

    /**
     * Goes to the Shape3DRenderer held in textPainter and returns its result.
     */
    public final boolean fitShape(RectangleF2 slideBounds, AutoShape shape, float dpi) {
        return textPainter.renderShape(slideBounds.copyRect(), shape, dpi);
    }

    /**
     * Delegates to the ChartShapeRenderer held in shapePainter, which shares the same context as
     * the other painters.
     */
    public final void renderText(RectangleF2 slideBounds, ShapeFill textFill, LineStyle2 textStroke, GraphicsPath2 textBounds, float dpi, float fontSize) {
        shapePainter.renderShape(slideBounds.copyRect(), textFill, textStroke, textBounds, dpi, fontSize);
    }

    public final void renderTable(RectangleF2 slideBounds, ShapeFill cellFill, LineStyle2 cellStroke,
                                  GraphicsPath2 cellBounds, float dpi, float fontSize,
                                  PointF2 verticalOffset) {
        tablePainter.drawShape(slideBounds.copyRect(), cellFill, cellStroke, cellBounds, dpi, fontSize, verticalOffset);
    }

    public final void renderPicture(DocumentContext documentContext, RectangleF2 frameBounds, ShapeFill image) {
        picturePainter.render(documentContext, frameBounds.copyRect(), image);
    }

    public final void reset() {
        context.flush();
    }

    public final void setEnabled(boolean value) {
        textPainter.setEnabled(value);
        shapePainter.setEnabled(value);
        tablePainter.setEnabled(value);
        picturePainter.setEnabled(value);
    }
}
