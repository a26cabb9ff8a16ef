/*
 * Draws a rectangular shape. The constructor turns on render flag 4 for word art whose font is
 * larger than 14. renderShape first calls drawShape, which draws the blurred shadow and contour,
 * the fill shadow, the outline and the hyperlink text. It then works out the shape's net flip
 * across its parent groups, mirrors the canvas horizontally about the shape's centre when needed,
 * and draws the text. createGeometry supplies the rectangle path given to the fill.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.platform.system.ObjectCasts;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.shapes.render.graphics.Canvas;

class ShapeDrawer4 extends BaseShape {


    private boolean shadowDone = false;

    ShapeDrawer4(DrawingCanvas graphics, float x, float y, ShapeStyle shape) throws Exception {
        super(graphics, x, y, shape);
        if (shape.shape.isWordArt()) {
            if (shape.getTextFont().getSize() > 14.0f)
                graphics.setRenderFlag(4, true);
        }
    }

    private void drawShape(DrawingCanvas g, ShapeStyle shape) throws Exception {
        RectF bounds = shape.getBounds();

        boolean needFill = !shape.getFill().isNoFill();
        boolean needLine = !shape.getLine().isNoFill();

        boolean extraDone = false;
        ThreeDFormat format = shape.shape.getThreeDFormat();

        if (format != null && format.getContourWidth() > 0) {
            // The contour width is in points and is scaled by dpi/72 to device pixels. For
            // example, 3 pt at 96 dpi gives 4 px. The blurred shadow is grown by that width and
            // shifted by half of it so it stays centred.
            float contourWidth = (float) (format.getContourWidth() * UnitConverter.getDeviceDpi() / 72.0);
            drawBlurredShadow(g, shapeX - contourWidth / 2, shapeY - contourWidth / 2, bounds.getWidth() + contourWidth, bounds.getHeight() + contourWidth, needFill, needLine);
            drawContour(g, shapeX, shapeY, bounds.getWidth(), bounds.getHeight());
            extraDone = true;
        }

        // extraDone stops the plain-size shadow and contour from being drawn a second time after
        // the contour pass.
        if (!extraDone) {
            drawBlurredShadow(g, shapeX, shapeY, bounds.getWidth(), bounds.getHeight(), needFill, needLine);
            drawContour(g, shapeX, shapeY, bounds.getWidth(), bounds.getHeight());
        }
        int i = 0;
        // draw shadow
        if (!shape.getFill().isNoFill())
        {
            shape.setPath(createGeometry(bounds));
            // flip gradient brush angle in respect to flipping
            GradientFillBuilder grad = shape.getFill().getFillInfo().getGradient();
            float ang = grad.getAngle();
            // When adjustShadowOffset returns false and exactly one of the two flips is set, the
            // gradient angle is negated for the shadow. For example, 45 becomes -45 for a shape
            // flipped only horizontally. The angle is restored right after, so the fill itself is
            // left unchanged.
            if (!adjustShadowOffset(shape))
                grad.setAngle(shape.isFlippedHorizontal() ^ shape.isFlippedVertical() ? -ang : ang);
            drawShadow(g, shapeX, shapeY, bounds.getWidth(), bounds.getHeight());
            grad.setAngle(ang);
        }

        // draw outline
        if (!shape.getLine().isNoFill() && i == 0) {
            // Arrowheads are saved and cleared so the pen is made without them, then put back
            // after the rectangle is drawn.
            int beginArrowhead = shape.getLine().getBeginArrowhead();
            int endArrowhead = shape.getLine().getEndArrowhead();
            shape.getLine().setBeginArrowhead(0);
            shape.getLine().setEndArrowhead(0);
            Canvas linePen = ConnectorGeometry.createPen(shape.getLine());
            // Lines of weight up to 1 use an integer rectangle, with coordinates truncated.
            // Heavier lines keep float coordinates.
            if (shape.getLine().getWeight() <= 1.0f) {
                g.drawRectangle(linePen,
                        new Rectangle((int) shape.getLeft(), (int) shape.getTop(), (int) shape.getWidth(),
                        (int) shape.getHeight()));
            } else {
                g.drawRectangleF(linePen, shape.getLeft(), shape.getTop(), shape.getWidth(), shape.getHeight());
            }
            shape.getLine().setBeginArrowhead(beginArrowhead);
            shape.getLine().setEndArrowhead(endArrowhead);
        }

        // draw hyperlink
        Hyperlink link = shape.shape.getHyperlink();
        // The address is drawn as text inside the bounds only when the link has an address and
        // hyperlinkVisible is set.
        if (link != null && link.getAddress() != null && shape.hyperlinkVisible) {
            g.drawText(shape.getBounds(), link.getAddress());
        }

    }

    @Override
    GeometryPath createGeometry(RectF bounds) {
        GeometryPath path = new GeometryPath();
        path.addRectangle(bounds);
        return path;
    }

    @Override
    void renderShape() throws Exception {
        drawShape(graphics, shape);

        // flip canvas in respect to flipping of the shape and its parent groups
        RectF bounds = new RectF(shape.getBounds().getLocation(), shape.getBounds().getSize());

        boolean flipX = shape.isFlippedHorizontal();
        boolean flipY = shape.isFlippedVertical();
        // For a shape that is not grouped, each flip is XORed with every GroupShape ancestor's
        // flip until a parent is not a group. For example, a horizontally flipped shape inside a
        // horizontally flipped group ends up unflipped.
        if (!shape.grouped) {
            Object parent = shape.shape.getParent();
            GroupShape gparent = ObjectCasts.cast(parent, GroupShape.class);
            while (gparent != null) {
                flipX ^= gparent.isFlippedHorizontally();
                flipY ^= gparent.isFlippedVertically();
                parent = gparent.getParent();
                gparent = ObjectCasts.cast(parent, GroupShape.class);
            }
        }

        float dx = bounds.getX() + bounds.getWidth() / 2;
        float dy = bounds.getY() + bounds.getHeight() / 2;

        switch (ConnectorGeometry.getQuadrant(flipX, flipY)) {
            case 1:
            case 3:
                break;
            case 4:
            case 2: {
                // This matrix maps x to 2·dx − x, mirroring about the vertical line through the
                // centre and leaving y unchanged. Quadrants 2 and 4 get it, 1 and 3 do not, and it
                // applies to the text drawn next.
                Matrix2 matrix = new Matrix2(-1, 0, 0, 1, 2 * dx, 0);
                graphics.multiplyTransform(matrix);
                break;
            }
        }

        drawText(bounds);
    }
}
