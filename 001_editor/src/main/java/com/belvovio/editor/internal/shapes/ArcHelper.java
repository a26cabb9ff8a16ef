/*
 * Provides static helpers that stroke lines and rectangles on a DrawingCanvas with a pen built
 * from a ShapeContext, and tests whether a point lies outside a rectangle. Each stroke method
 * first asks the context whether that kind of drawing is allowed. It then builds a pen with
 * createPen, draws, and disposes the pen in a finally block, so the pen is released even when
 * drawing throws. createPen turns the line format's width and dash-style code into either a dashed
 * pen in the context colour or a black-to-white gradient pen. The Bounds overloads copy their
 * argument into a RectF and delegate to the RectF versions.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.pdf.content.Canvas;
import com.belvovio.editor.internal.pdf.content.GradientPaint2;
import com.belvovio.editor.internal.c.a.c.Color;

final class ArcHelper {
    public static void strokeLine(DrawingCanvas drawingCanvas, float x1, float y1, float x2, float y2, ShapeContext shapeContext) {
        if (shapeContext.canDrawLine()) {
            Canvas createPen = createPen(shapeContext);
            try {
                drawingCanvas.drawLine(createPen, x1, y1, x2, y2);
            } finally {
                if (createPen != null) {
                    createPen.dispose();
                }
            }
        }
    }

    public static void strokeBetween(DrawingCanvas drawingCanvas, PointF2 start, PointF2 end, ShapeContext shapeContext) {
        strokeLine(drawingCanvas, start.getX(), start.getY(), end.getX(), end.getY(), shapeContext);
    }

    /**
     * Draws a rectangle outline, not a line: it forwards position and size to strokeSegment, which
     * calls drawRectangle.
     */
    public static void strokeBounds(DrawingCanvas drawingCanvas, RectF rectF, ShapeContext shapeContext) {
        strokeSegment(drawingCanvas, rectF.getX(), rectF.getY(), rectF.getWidth(), rectF.getHeight(), shapeContext);
    }

    /**
     * Edges are inclusive, so a point lying exactly on the left, right, top or bottom edge is not
     * outside; only strictly smaller or larger coordinates count.
     */
    public static boolean isOutsideBounds(PointF2 pointF2, RectF rectF) {
        return pointF2.getX() < rectF.getX() || pointF2.getX() > rectF.getRight() || pointF2.getY() < rectF.getY() || pointF2.getY() > rectF.getBottom();
    }

    public static void strokeSegment(DrawingCanvas drawingCanvas, float x, float y, float width, float height, ShapeContext shapeContext) {
        if (shapeContext.canDrawRectangle()) {
            Canvas createPen = createPen(shapeContext);
            try {
                drawingCanvas.drawRectangle(createPen, x, y, width, height);
            } finally {
                if (createPen != null) {
                    createPen.dispose();
                }
            }
        }
    }

    /**
     * The pen starts as a solid pen in the context colour, with the line-format width cast to
     * float; the dash-style code then either tunes that pen or replaces it.
     */
    public static Canvas createPen(ShapeContext shapeContext) {
        float width = (float) shapeContext.getLineFormat().getWidth();
        Canvas canvas = new Canvas(shapeContext.getColor(), width);
        if (shapeContext.getLineFormat().getDashStyle() == 6) {
            canvas.setDashStyle(0);
        } else if (shapeContext.getLineFormat().getDashStyle() == 0) {
            canvas.setDashStyle(5);
            // Widths below 2 get a longer dash pattern than thicker lines; the same 2.0 threshold
            // also splits the patterns of styles 10, 1 and 9.
            if (width < 2.0f) {
                canvas.setDashPattern(new float[]{19.0f, 5.0f});
            } else {
                canvas.setDashPattern(new float[]{7.0f, 4.0f});
            }
        } else if (shapeContext.getLineFormat().getDashStyle() == 10) {
            canvas.setDashStyle(5);
            if (width < 2.0f) {
                // Below 1.25 the pattern scales with the width, so a width of 1.0 gives dashes of
                // 3.0 and gaps of 1.2; widths from 1.25 up to 2 use a fixed 3 by 1.
                if (width < 1.25f) {
                    canvas.setDashPattern(new float[]{3.0f * width, 1.2f * width});
                } else {
                    canvas.setDashPattern(new float[]{3.0f, 1.0f});
                }
            } else {
                canvas.setDashPattern(new float[]{2.0f, 4.0f});
            }
        } else if (shapeContext.getLineFormat().getDashStyle() == 1) {
            canvas.setDashStyle(5);
            if (width < 2.0f) {
                canvas.setDashPattern(new float[]{9.0f, 6.0f, 3.0f, 6.0f});
            } else {
                canvas.setDashPattern(new float[]{7.0f, 4.0f, 2.0f, 4.0f});
            }
        } else if (shapeContext.getLineFormat().getDashStyle() == 9) {
            canvas.setDashStyle(5);
            if (width < 2.0f) {
                canvas.setDashPattern(new float[]{9.0f, 3.0f, 3.0f, 3.0f, 3.0f, 3.0f});
            } else {
                canvas.setDashPattern(new float[]{7.0f, 4.0f, 2.0f, 4.0f, 2.0f, 4.0f});
            }
        } else if (shapeContext.getLineFormat().getDashStyle() == 8) {
            // Styles 8, 12 and 11 swap in a new pen whose paint is a black-to-white gradient, each
            // of a different kind, so these lines ignore the context colour and get no dash
            // pattern here.
            canvas = new Canvas(new GradientPaint2(14, Color.getBlack(), Color.getWhite()), width);
        } else if (shapeContext.getLineFormat().getDashStyle() == 12) {
            canvas = new Canvas(new GradientPaint2(12, Color.getBlack(), Color.getWhite()), width);
        } else if (shapeContext.getLineFormat().getDashStyle() == 11) {
            canvas = new Canvas(new GradientPaint2(9, Color.getBlack(), Color.getWhite()), width);
        } else {
            canvas.setDashStyle(0);
        }
        return canvas;
    }

    public static void strokeRange(DrawingCanvas drawingCanvas, Bounds bounds, ShapeContext shapeContext) {
        // Copies the Bounds into a new RectF on each call so that the RectF overloads do the work.
        strokeBounds(drawingCanvas, new RectF(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight()), shapeContext);
    }

    public static boolean isOutsideRange(PointF2 pointF2, Bounds bounds) {
        return isOutsideBounds(pointF2, new RectF(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight()));
    }
}
