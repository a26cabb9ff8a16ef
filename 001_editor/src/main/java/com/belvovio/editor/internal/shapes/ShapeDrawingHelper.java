/*
 * Draws chart text boxes onto a DrawingCanvas and measures them. Both drawing methods refresh the
 * area's bounds, fill them with a brush that is disposed afterwards, stroke the border when its
 * line is visible, and then lay out the text inside. drawShape goes through drawText, which
 * handles rotation by saving the canvas state, moving the origin to the box centre and rotating.
 * The measuring methods delegate to TextLayout3, and measureShape also records the size on the
 * item's area.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.bytestreams.util.PathBounds;
import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.RenderHints;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.graphics.SolidBrush2;
import com.belvovio.editor.internal.shapes.drawing.core.graphics.geometry.GraphicsState;
import com.belvovio.editor.internal.c.a.c.Color;

/**
 * Static helpers that draw text elements with their fill and border, draw rotated
 * text and measure text elements.
 */
final class ShapeDrawingHelper
{
    /**
     * Nothing is drawn when the area's border style is a BorderSpec in plain mode, or when
     * margins2 is not visible.
     */
    public static void drawShape(final ChartModel chartModel, final Margins2 margins2) throws Exception {
        if (margins2.getArea().getBorderStyle() instanceof BorderSpec && chartModel.getOptions().isPlainMode()) {
            return;
        }
        final AxisDataModel axisDataModel = margins2.getArea();
        if (margins2.isVisible()) {
            final DrawingCanvas canvas = chartModel.getCanvas();
            // Bounds are refreshed before the fill, the border and the text box copy below read
            // them.
            margins2.getArea().updateBounds();
            final Bounds bounds = margins2.getArea().bounds;
            final Brush2 brush = GeometryUtil.createBrush(margins2.getArea().getFill(), PathBounds.toRectF(bounds));
            // The finally block disposes the brush even when filling throws, and skips a null
            // brush.
            try {
                canvas.fillRectangle(brush, bounds);
            }
            finally {
                if (brush != null) {
                    brush.dispose();
                }
            }
            if (margins2.getArea().getLine().isVisible()) {
                canvas.drawRectangle(BorderPainter.createPen(margins2.getArea().getLine()), bounds);
            }
            GraphicsState graphicsState = null;
            int stateSaved = 0;
            // When both fills are transparent and the hint is not already 4, the canvas state is
            // saved and hint 4 is set for the text; stateSaved makes the restore below happen only
            // after a save.
            if (chartModel.getChartArea().getFill().isTransparent() && margins2.getArea().getFill().isTransparent() && chartModel.getCanvas().getTextRenderingHint() != 4) {
                graphicsState = chartModel.getCanvas().save();
                stateSaved = 1;
                chartModel.getCanvas().setTextRenderingHint(4, false);
            }
            // A copy, so the padding changes below leave the area's own bounds untouched.
            final Bounds bounds2 = new Bounds(axisDataModel.bounds.getX(), axisDataModel.bounds.getY(), axisDataModel.bounds.getWidth(), axisDataModel.bounds.getHeight());
            // Padding is skipped for rotation ±255; ±90 pads left and right, and any other
            // rotation pads top and bottom. Example: width 100 with padding 4 at 90 gives x + 4
            // and width 92.
            if (Math.abs(margins2.getRotation()) != 255) {
                if (Math.abs(margins2.getRotation()) == 90) {
                    bounds2.setX(bounds2.getX() + margins2.getPadding());
                    bounds2.setWidth(bounds2.getWidth() - 2 * margins2.getPadding());
                }
                else {
                    bounds2.setY(bounds2.getY() + margins2.getPadding());
                    bounds2.setHeight(bounds2.getHeight() - 2 * margins2.getPadding());
                }
            }
            drawText(chartModel.getCanvas(), PathBounds.toRectF(bounds2), margins2.getText(), margins2.getRotation(), axisDataModel.getFont(), axisDataModel.getFontColor(), margins2.getHorizontalAlignment(), margins2.getVerticalAlignment(), margins2.getTextOrientation());
            if (chartModel.getChartArea().getFill().isTransparent() && axisDataModel.getFill().isTransparent() && stateSaved != 0) {
                chartModel.getCanvas().restore(graphicsState);
            }
        }
    }

    public static void drawShapeItem(final ChartModel chartModel, final ChartTextItem item) throws Exception {
        // Mode 0 or a hidden item draws nothing.
        if (item.getMode() != 0 && item.isVisible()) {
            final DrawingCanvas canvas = chartModel.getCanvas();
            final AxisDataModel axisDataModel = item.getArea();
            axisDataModel.updateBounds();
            final Bounds bounds = axisDataModel.bounds;
            final Brush2 brush = GeometryUtil.createBrush(axisDataModel.getFill(), PathBounds.toRectF(bounds));
            try {
                canvas.fillRectangle(brush, bounds);
            }
            finally {
                if (brush != null) {
                    brush.dispose();
                }
            }
            if (axisDataModel.getLine().isVisible()) {
                canvas.drawRectangle(BorderPainter.createPen(axisDataModel.getLine()), bounds);
            }
            // Vertical or stacked text passes rotation 255 instead of the item's own rotation.
            if (!item.isVerticalText() && !item.isStackedText()) {
                TextLayout2.drawTextInBox(canvas, axisDataModel.bounds, item.getText(), item.getRotation(), axisDataModel.getFont(), axisDataModel.getFontColor(), item.getHorizontalAlignment(), item.getVerticalAlignment(), item.getWrapMode(), item.getOverflowMode());
            }
            else {
                TextLayout2.drawTextInBox(canvas, axisDataModel.bounds, item.getText(), 255, axisDataModel.getFont(), axisDataModel.getFontColor(), item.getHorizontalAlignment(), item.getVerticalAlignment(), item.getWrapMode(), item.getOverflowMode());
            }
        }
    }

    public static Size2 measureShape(final ChartModel chartModel, final ChartTextItem item, final SizeF2 sizeF, final Bounds bounds) throws Exception {
        final AxisDataModel axisDataModel = item.getArea();
        // Hidden items or mode 0 give a zero size, which is still stored in textSize and returned.
        Size2 size = new Size2(0, 0);
        if (item.getMode() != 0 && item.isVisible()) {
            size = TextLayout3.measureRotated(chartModel.getCanvas(), item.getText(), item.getRotation(), axisDataModel.getFont(), sizeF, item.getHorizontalAlignment(), item.getVerticalAlignment(), chartModel.getRenderSettings());
            // The area takes its size from the given bounds, not from the measured text size.
            axisDataModel.setWidth(bounds.getWidth());
            axisDataModel.setHeight(bounds.getHeight());
        }
        axisDataModel.textSize.set(size);
        return size;
    }

    public static Size2 measureTextBox(final DrawingCanvas canvas, final Margins2 margins2, final SizeF2 layoutSize) throws Exception {
        // Render settings come from the chart that owns the area.
        return TextLayout3.measureRotatedWithMargin(canvas, margins2.getText(), margins2.getRotation(), margins2.getArea().getFont(), layoutSize, margins2.getHorizontalAlignment(), margins2.getVerticalAlignment(), margins2, margins2.getArea().getChart().getRenderSettings());
    }

    /**
     * The absolute value of rotation picks the layout: 0 draws straight into rectF, 90 and 255
     * have their own paths, and any other angle is measured and then drawn centred on rectF.
     */
    public static void drawText(final DrawingCanvas canvas, final RectF rectF, final String text, final int rotation, final Border2 pen, final Color color, final int alignment, final int alignment2, final int orientation) {
        final RenderHints renderHints = new RenderHints();
        renderHints.setAlignment(TextLayout3.toQuadrant(alignment));
        renderHints.setLineAlignment(TextLayout3.toQuadrant(alignment2));
        Object state = null;
        switch (Math.abs(rotation)) {
            case 0: {
                canvas.drawString(text, pen, new SolidBrush2(color), rectF, renderHints);
                break;
            }
            case 90: {
                final GraphicsState savedState = canvas.save();
                // Rotation is about the box centre, and the target rectangle has width and height
                // swapped and is centred on the origin, so a 100x20 box gives (-10, -50, 20, 100).
                canvas.translateTransform(rectF.getLeft() + rectF.getWidth() / 2.0f, rectF.getTop() + rectF.getHeight() / 2.0f);
                canvas.rotateTransform((float)(-rotation));
                final RectF rectF2 = new RectF(-rectF.getHeight() / 2.0f, -rectF.getWidth() / 2.0f, rectF.getHeight(), rectF.getWidth());
                canvas.drawString(text, pen, new SolidBrush2(color), rectF2, renderHints);
                // Restoring undoes the translate and rotate, so later drawing uses the caller's
                // transform.
                canvas.restore(savedState);
                break;
            }
            case 255: {
                // Rotation ±255 hands the box and orientation to TextLayout3.drawText with no
                // transform.
                TextLayout3.drawText(canvas, text, pen, color, rectF.getX(), rectF.getY(), rectF.getWidth(), rectF.getHeight(), orientation);
                break;
            }
            default: {
                final GraphicsState savedState2 = canvas.save();
                // Text is measured with the box diagonal as its width limit, e.g. 50 for a 30x40
                // box, so its size is known before the rotated rectangle is centred on the box.
                final double sqrt = Math.sqrt(Math.pow(rectF.getWidth(), 2.0) + Math.pow(rectF.getHeight(), 2.0));
                renderHints.setFormatFlags(4096);
                final SizeF2 textSize = canvas.measureString(text, pen, (int)sqrt, renderHints);
                canvas.translateTransform(rectF.getLeft() + rectF.getWidth() / 2.0f, rectF.getTop() + rectF.getHeight() / 2.0f);
                canvas.rotateTransform((float)(-rotation));
                final RectF rectF3 = new RectF(-textSize.getWidth() / 2.0f, -textSize.getHeight() / 2.0f, textSize.getWidth(), textSize.getHeight());
                canvas.drawString(text, pen, new SolidBrush2(color), rectF3, renderHints);
                canvas.restore(savedState2);
                break;
            }
        }
    }
}
