/*
 * Paints cell and chart-shape backgrounds and borders onto a DrawingCanvas. drawCell fills the
 * model's bounds and strokes them only when its shape context is bordered. drawShape gets its
 * rectangle from MathUtils.computeBounds and then takes one of two paths. With a border, it uses
 * FillHelper and BorderPainter for a plain fill and stroke. Without one, it fills and outlines a
 * rounded rectangle with corner radius 13. Every native brush and pen is disposed in a finally
 * block, so it is released even when drawing throws.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.bytestreams.util.PathBounds;
import com.belvovio.editor.internal.cells.model.shapes.rendering.pens.Pen;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.cells.model.shapes.runtime.system.drawing.drawing2d.GraphicsState;

final class BorderRenderer
{
    /**
     * Hidden models return before any brush is built, so nothing is allocated or drawn for them.
     */
    public static void drawCell(DrawingCanvas canvas, AxisDataModel model) throws Exception
    {
        if (model.isHidden())
        {
            return;
        }
        // The brush is built for the same bounds it fills, taken through PathBounds.fromBounds.
        Brush2 nativeBrush = FillHelper.createBrush(
                model.getBrushStyle(),
                PathBounds
                        .fromBounds(model.bounds));

        try
        {
            canvas.fillRect(nativeBrush, model.bounds);
        }
        finally
        {
            // The null check keeps the finally block from throwing a second exception when no
            // brush was produced.
            if (nativeBrush != null)
            {
                nativeBrush.dispose();
            }
        }

        // The border is stroked after the fill so it lies on top of it.
        if (model.getShapeContext().isBordered())
        {
            BorderPainter.strokeBounds(canvas, model.bounds, model.getShapeContext());
        }
    }

    public static void drawShape(DrawingCanvas canvas, ChartModel model) throws Exception
    {
        float x = model.getX();
        float y = model.getY();
        float width = (float)model.getDrawingObject().getTextBox().getTextRotation();

        // The text box's rotation and legend-key flag both feed the bounds computation.
        RectF bounds = MathUtils.computeBounds(model, model.getViewport(),
                (float)model.getDrawingObject().getTextBox().getTextRotation(),
                model.getDrawingObject().getTextBox().isShowLegendKey());
        // A separate RectF copy is used for the fill, while the stroke calls read the original
        // bounds.
        RectF normBounds = new RectF(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());

        if (model.hasBorder())
        {
            FillHelper.drawFill(canvas, normBounds, model.getDrawingObject().getText());
            BorderPainter.strokeSegment(canvas, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(),
                    model.getDrawingObject().getTextBox());
        }
        else
        {
            Brush2 nativeBrush = FillHelper.createBrush(model.getDrawingObject().getText(), normBounds);
            try
            {
                // The last argument is the corner radius: each corner arc sits in a 26 by 26
                // square, because the helpers double it.
                fillRoundedRect(canvas, nativeBrush, normBounds.getX(), normBounds.getY(), normBounds.getWidth(),
                        normBounds.getHeight(), 13);
            }
            finally
            {
                if (nativeBrush != null)
                {
                    nativeBrush.dispose();
                }
            }
            Pen pen = BorderPainter.createPen(model.getDrawingObject().getTextBox());
            try
            {
                drawRoundedRect(canvas, pen, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), 13f);
            }
            finally
            {
                if (pen != null)
                {
                    pen.dispose();
                }
            }
        }
    }

    /**
     * Builds a closed clockwise path: the top edge, then the top-right arc (start 270, sweep 90),
     * the right edge, the bottom-right arc (start 0), the bottom edge, the bottom-left arc (start
     * 90), the left edge and the top-left arc (start 180). Each arc's bounding square has side
     * progress * 2. Canvas state is captured before the render hint is set and restored after
     * drawing, so the hint does not carry over into later drawing.
     */
    private static void drawRoundedRect(DrawingCanvas canvas, Pen target,
                                        float x, float y, float width, float height, float progress)
    {
        GraphicsState state = canvas.getState();
        canvas.setRenderHint(4, true);

        GeometryPath roundedRect = new GeometryPath();
        roundedRect.addLine(x + progress, y, x + width - progress * 2, y);
        roundedRect.addArc(x + width - progress * 2, y, progress * 2, progress * 2, 270, 90);
        roundedRect.addLine(x + width, y + progress, x + width, y + height - progress * 2);
        roundedRect.addArc(x + width - progress * 2, y + height - progress * 2, progress * 2, progress * 2, 0, 90);
        roundedRect.addLine(x + width - progress * 2, y + height, x + progress, y + height);
        roundedRect.addArc(x, y + height - progress * 2, progress * 2, progress * 2, 90, 90);
        roundedRect.addLine(x, y + height - progress * 2, x, y + progress);
        roundedRect.addArc(x, y, progress * 2, progress * 2, 180, 90);
        roundedRect.close();

        canvas.drawPath(target, roundedRect);
        canvas.restoreState(state);
    }

    /**
     * Builds the same path as drawRoundedRect and fills it instead of stroking it. The two path
     * builds must stay identical, or the fill and the outline will not line up.
     */
    private static void fillRoundedRect(DrawingCanvas canvas, Brush2 brush,
                                        float x, float y, float width, float height, float progress)
    {
        GraphicsState state = canvas.getState();
        canvas.setRenderHint(4, true);

        GeometryPath roundedRect = new GeometryPath();
        roundedRect.addLine(x + progress, y, x + width - progress * 2, y);
        roundedRect.addArc(x + width - progress * 2, y, progress * 2, progress * 2, 270, 90);
        roundedRect.addLine(x + width, y + progress, x + width, y + height - progress * 2);
        roundedRect.addArc(x + width - progress * 2, y + height - progress * 2, progress * 2, progress * 2, 0, 90);
        roundedRect.addLine(x + width - progress * 2, y + height, x + progress, y + height);
        roundedRect.addArc(x, y + height - progress * 2, progress * 2, progress * 2, 90, 90);
        roundedRect.addLine(x, y + height - progress * 2, x, y + progress);
        roundedRect.addArc(x, y, progress * 2, progress * 2, 180, 90);
        roundedRect.close();

        canvas.fillPath(brush, roundedRect);
        canvas.restoreState(state);
    }
}
