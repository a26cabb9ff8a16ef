/*
 * Draws a rectangular shape that carries text. renderShape first draws the frame (shadow, contour,
 * fill and border stroke). It then picks the text area and mirrors the drawing when the combined
 * flip state of the shape and its group ancestors calls for it. The base class then draws the text
 * in that area. computeTextRect trims the text rectangle by the shape's margins, but widens or
 * moves it when the measured first character or the font height does not fit. When the fill is
 * empty but the shape is marked filled, the graphics state is saved before drawing and restored
 * afterwards.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.render.model.shapes.platform.system.graphics.geometry.GraphicsState;
import com.belvovio.editor.internal.render.model.shapes.output.paint.Canvas;
import com.belvovio.editor.internal.render.model.shapes.platform.system.ObjectCasts;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.c.Color;

class ShapeTextRenderer extends BaseShape {
    ShapeTextRenderer(DrawingCanvas drawingCanvas, float userX, float userY, final ShapeStyle shape) throws Exception {
        super(drawingCanvas, userX, userY, shape);
    }

    private void renderFrame(DrawingCanvas drawingCanvas, final ShapeStyle shape) throws Exception {
        boolean hasFill = !shape.getFill().isEmpty();
        boolean hasLine = !shape.getLine().isEmpty();

        ThreeDFormat threeDFormat = shape.container.getThreeDFormat();

        // The contour width is scaled by device DPI over 72, and the shadow grows by that amount,
        // half on each side: at 96 DPI a width of 3 gives 4 px, so the shadow starts 2 px up and
        // left and is 4 px larger. The contour itself always uses the unexpanded bounds.
        if (threeDFormat != null && threeDFormat.getContourWidth() > 0) {
            float contourWidth = (float) (UnitConverter.getDeviceDpi() * threeDFormat.getContourWidth() / 72.0);
            drawBlurredShadow(drawingCanvas, shapeX - contourWidth / 2, shapeY - contourWidth / 2, shape.getWidth() + contourWidth, shape.getHeight() + contourWidth, hasFill, hasLine);
            drawContour(drawingCanvas, shapeX, shapeY, shape.getWidth(), shape.getHeight());
        } else {
            drawBlurredShadow(drawingCanvas, shapeX, shapeY, shape.getWidth(), shape.getHeight(), hasFill, hasLine);
            drawContour(drawingCanvas, shapeX, shapeY, shape.getWidth(), shape.getHeight());
        }

        if (hasFill) {
            GeometryPath path = new GeometryPath();
            path.addRectangle(shape.getBounds());
            drawingCanvas.fillBounds(ImageFactory.createFill(shape.getFill(), path), shape.getBounds());
        }
        if (hasLine) {
            // The arrow settings are saved here so they can be put back once the stroke has been
            // built without them.
            int beginArrow = shape.getLine().getBeginArrow();
            int endArrow = shape.getLine().getEndArrow();

            // The stroke is created without arrows; they are restored afterwards.
            shape.getLine().setBeginArrow(0);
            shape.getLine().setEndArrow(0);

            Canvas lineBrush = ImageFactory.createStroke(shape.getLine());
            // Both branches fill the same rectangle with the stroke; the extra shadow lines are
            // drawn only for a line of width at most 1 on a shape that is neither hidden nor
            // locked.
            if (!(shape.getLine().getWidth() <= 1.0F) || shape.hidden || shape.locked) {
                drawingCanvas.fillRect(lineBrush, shape.getLeft(), shape.getTop(), shape.getWidth(), shape.getHeight());
            } else {
                drawingCanvas.fillRect(lineBrush, shape.getLeft(), shape.getTop(), shape.getWidth(), shape.getHeight());
                if (shape.hasShadow) {
                    // An opaque dark gray top edge and left edge, each inset from the inner bounds
                    // by the line width.
                    Canvas shadowBrush = new Canvas(Color.fromArgb(255, 105, 105, 105));
                    drawingCanvas.drawLine(shadowBrush,
                            shape.getInnerBounds().getX() + shape.getLine().getWidth(),
                            shape.getInnerBounds().getY() + shape.getLine().getWidth(),
                            shape.getInnerBounds().getX() + shape.getWidth() - shape.getLine().getWidth(),
                            shape.getInnerBounds().getY() + shape.getLine().getWidth());
                    drawingCanvas.drawLine(shadowBrush,
                            shape.getInnerBounds().getX() + shape.getLine().getWidth(),
                            shape.getInnerBounds().getY() + shape.getLine().getWidth(),
                            shape.getInnerBounds().getX() + shape.getLine().getWidth(),
                            shape.getInnerBounds().getY() + shape.getHeight() - shape.getLine().getWidth());
                }
            }
            shape.getLine().setBeginArrow(beginArrow);
            shape.getLine().setEndArrow(endArrow);
        }
    }

    @Override
    void renderShape() throws Exception {
        renderFrame(graphics, shape);

        GraphicsState state = null;

        // The same condition guards the restore at the end, so state is non-null whenever it is
        // restored.
        if (shape.getFill().isEmpty() && shape.filled) {
            state = graphics.save();
            graphics.setAttribute(4, false);
        }

        RectF innerBounds = new RectF(shape.getBounds().getLocation(), shape.getBounds().getSize());

        // With exactly one character of text, the inner bounds are used instead of the full
        // bounds.
        if ((1 == shape.getText().length()))
            innerBounds = new RectF(shape.getInnerBounds().getLocation(), shape.getInnerBounds().getSize());

        boolean flipHorizontal;
        boolean flipVertical;

        flipHorizontal = shape.isFlippedHorizontally();
        flipVertical = shape.isFlippedVertically();
        // Each enclosing GroupShape's flips are XORed in, so an even number cancels out: a
        // horizontally flipped shape inside a horizontally flipped group ends up unflipped. The
        // walk stops when the parent cast yields null.
        if (!shape.grouped) {
            GroupShape container = ObjectCasts.cast(shape.container.getParent(), GroupShape.class);

            while (container != null) {
                flipHorizontal ^= container.isFlippedHorizontally();
                flipVertical ^= container.isFlippedVertically();
                container = ObjectCasts.cast(container.getParent(), GroupShape.class);
            }
        }

        float centerX = innerBounds.getX() + innerBounds.getWidth() / 2;
        float centerY = innerBounds.getY() + innerBounds.getHeight() / 2;

        switch (ImageFactory.getQuadrant(flipHorizontal, flipVertical)) {
            case 2:
            case 4: {
                // Mirror horizontally around the center of the text area.
                Matrix2 flipHorizontalMatrix = new Matrix2(-1, 0, 0, 1, centerX * 2, 0);
                graphics.multiply(flipHorizontalMatrix);
                break;
            }
            default:
                break;
        }

        super.drawText(innerBounds);

        if (shape.getFill().isEmpty() && shape.filled) {
            graphics.restore(state);
        }
    }

    @Override
    GeometryPath createGeometry(RectF rect) {
        GeometryPath path = new GeometryPath();
        path.addRectangle(rect);
        return path;
    }

    @Override
    RectF computeTextRect(RectF textRect) throws Exception {
        String measureText = "";
        // Picks the first character that is not "\n"; null, empty or all-newline text falls back
        // to "A", and "\nB" gives "B".
        if ((null != shape.getText()) && !StringHelper.isEqual("", shape.getText())) {
            // Measure the first character that is not a line break, or "A" if there is none.
            measureText = "A";
            for (char tempChar : shape.getText().toCharArray()) {
                String value = Character.toString(tempChar);
                if (!"\n".equals(value)) {
                    measureText = value;
                    break;
                }
            }
        } else
            measureText = "A";

        SizeF size = TextMeasurer.measureText(graphics, shape.getFontSettings(), measureText, shape.getFont());

        double innerWidth = textRect.getWidth() - shape.getMargins().getLeft() - shape.getMargins().getRight();

        // For alignment 1, a character wider than the inner width centres the rectangle on that
        // character: x=0, width 20 and a 30-wide character give x=-5, width 30.
        if ((shape.getHorizontalAlign() == 1)) {
            if (size.getWidth() > innerWidth) {
                textRect.setX(textRect.getX() + textRect.getWidth() / 2 - size.getWidth() / 2);
                textRect.setWidth(size.getWidth());
            } else {
                textRect.setX(textRect.getX() + (float) shape.getMargins().getLeft());
                textRect.setWidth(textRect.getWidth() - (float) (shape.getMargins().getLeft() + shape.getMargins().getRight()));
            }
        } else if (size.getWidth() > innerWidth) {
            if ((textRect.getWidth() - shape.getMargins().getLeft()) > size.getWidth()) {
                textRect.setX(textRect.getX() + (float) shape.getMargins().getLeft());
                textRect.setWidth(size.getWidth());
            } else if (textRect.getWidth() > size.getWidth()) {
                textRect.setX(textRect.getX() + (textRect.getWidth() - size.getWidth()));
                textRect.setWidth(size.getWidth());
            }
        } else {
            textRect.setX(textRect.getX() + (float) shape.getMargins().getLeft());
            textRect.setWidth(textRect.getWidth() - (float) (shape.getMargins().getLeft() + shape.getMargins().getRight()));
        }

        // When the font is taller than the space between the vertical margins, alignment 9 drops
        // only the top margin (it shifts down and shrinks), alignment 0 shrinks the height by the
        // top margin without moving, and any other alignment trims both margins.
        if (shape.getFont().getHeight() > (textRect.getHeight() - shape.getMargins().getTop() - shape.getMargins().getBottom())) {
            if ((9 == shape.getVerticalAlign())) {
                textRect.setY(textRect.getY() + (float) shape.getMargins().getTop());
                textRect.setHeight(textRect.getHeight() - (float) shape.getMargins().getTop());

            } else if ((0 == shape.getVerticalAlign()))
                textRect.setHeight(textRect.getHeight() - (float) shape.getMargins().getTop());
            else {
                textRect.setY(textRect.getY() + (float) shape.getMargins().getTop());
                textRect.setHeight(textRect.getHeight() - (float) (shape.getMargins().getTop() + shape.getMargins().getBottom()));
            }
        } else {
            textRect.setY(textRect.getY() + (float) shape.getMargins().getTop());
            textRect.setHeight(textRect.getHeight() - (float) (shape.getMargins().getTop() + shape.getMargins().getBottom()));
        }
        return textRect;
    }

    /**
     * Returns the edge midpoints in the order top, left, bottom, right: a rectangle at (0,0) with
     * size 10×4 gives (5,0), (0,2), (5,4), (10,2).
     */
    static PointF2[] edgeMidpoints(RectF textBounds) {
        float l = textBounds.getX();
        float t = textBounds.getY();
        float r = textBounds.getX() + textBounds.getWidth();
        float b = textBounds.getY() + textBounds.getHeight();
        float cx = l + textBounds.getWidth() / 2;
        float cy = t + textBounds.getHeight() / 2;
        PointF2 up = new PointF2(cx, t);
        PointF2 left = new PointF2(l, cy);
        PointF2 down = new PointF2(cx, b);
        PointF2 right = new PointF2(r, cy);

        PointF2[] points = new PointF2[4];
        points[0] = up;
        points[1] = left;
        points[2] = down;
        points[3] = right;
        return points;
    }


}
