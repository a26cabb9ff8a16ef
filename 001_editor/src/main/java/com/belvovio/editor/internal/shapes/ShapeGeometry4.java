/*
 * Computes and draws a block-arrow shape from the shape's bounds, two adjust values and a
 * direction code, and sizes the rectangles used for its text. buildPath turns those inputs into a
 * closed seven-point polygon, or a triangle or an open three-segment figure when the sizes
 * degenerate. renderShape calls it once for the fill and once for the outline inside one saved
 * graphics state, then draws text before restoring that state. computeBodyRect repeats the same
 * sizing arithmetic against the shape's stored position to yield the body as a rectangle, and
 * computeTextRect and fitHeight trim or recentre a given rectangle. computeCornerPoints derives
 * four points of the head from the bounds alone.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.engine.core.shapes.graphics.common.AdjustValueConverter;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.engine.core.shapes.graphics.common.drawing.paths.GraphicsState;
import com.belvovio.editor.internal.engine.core.shapes.styles.lines.Canvas;

/**
 * The geometry reads the inherited shape, shapeX, shapeY, graphics and transformed members rather
 * than fields of its own.
 */
class ShapeGeometry4 extends ShapeTextRenderer2 {
    ShapeGeometry4(DrawingCanvas canvas, float x, float y, ShapeStyle2 style) throws Exception {
        super(canvas, x, y, style);
    }

    // Builds the arrow outline; for the fill a degenerate arrow yields no path.
    static GeometryPath buildPath(ShapeStyle2 style, RectF bounds, boolean forFill) {
        float scaleX = 1.0F;
        float scaleY = 1.0F;
        PointF2[] points = new PointF2[7];
        GeometryPath path = new GeometryPath();
        float bodyWidth;
        float bodyLength;
        // Both adjust values are in units of 1/100000: the first is the body's share of the width,
        // the second the head length as a share of the shorter side. When there are no adjust
        // values, or any count other than two, each falls back to 50000, half.
        if (style.getAdjustValues() != null) {
            if (style.getAdjustValues().values.size() == 2) {
                bodyWidth = bounds.getWidth() * AdjustValueConverter.toFloat(style.getAdjustValues().values.get(0)) / 100000.0F;
                float ratio = 1.0F;
                if (bounds.getHeight() > bounds.getWidth()) {
                    // Dividing by ratio ties the head length to the shorter side: when taller than
                    // wide, height*adj/(100000*height/width) reduces to width*adj/100000. With
                    // width 100, height 200 and the defaults, ratio is 2 and bodyLength is
                    // 200*(1-0.25) = 150, so the head is 50 long and the body 50 wide. A zero
                    // width with positive height makes ratio infinite in float arithmetic, so the
                    // second term becomes 0 and bodyLength equals the full height.
                    ratio = bounds.getHeight() / bounds.getWidth();
                }

                bodyLength = bounds.getHeight() * (1.0F - AdjustValueConverter.toFloat(style.getAdjustValues().values.get(1)) / (100000.0F * ratio));
            } else {
                bodyWidth = bounds.getWidth() * 0.5F;
                float ratio = 1.0F;
                if (bounds.getHeight() > bounds.getWidth()) {
                    ratio = bounds.getHeight() / bounds.getWidth();
                }

                bodyLength = bounds.getHeight() * (1.0F - 50000.0F / (100000.0F * ratio));
            }
        } else {
            bodyWidth = bounds.getWidth() * 0.5F;
            float ratio = 1.0F;
            if (bounds.getHeight() > bounds.getWidth()) {
                ratio = bounds.getHeight() / bounds.getWidth();
            }

            bodyLength = bounds.getHeight() * (1.0F - 50000.0F / (100000.0F * ratio));
        }

        // Reached when the body has no width and the head no length, for example both adjust
        // values zero, or zero-width bounds. The outline is then three open segments from the top
        // centre: left along the top edge, right along it, and straight down to the bottom centre;
        // with nothing enclosed, the fill gets no path.
        if (bodyWidth <= 0.0F && bodyLength == bounds.getHeight()) {
            if (forFill) {
                return null;
            }

            points[0] = new PointF2(bounds.getX(), bounds.getY());
            points[1] = new PointF2(bounds.getX() + bounds.getWidth() / 2.0F, bounds.getY());
            points[2] = new PointF2(bounds.getWidth() + bounds.getX(), bounds.getY());
            points[3] = new PointF2(bounds.getWidth() / 2.0F + bounds.getX(), bounds.getHeight() + bounds.getY());
            path.addLine(points[0], points[1]);
            path.addLine(points[1], points[2]);
            path.addLine(points[1], points[3]);
            return path;
        }

        // When the head takes the whole height or more, bodyLength is zero or negative and the
        // shape becomes a closed triangle with its apex at the top centre and its base on the
        // bottom edge, for every direction value.
        if (bodyLength <= 0.0F) {
            points[0] = new PointF2(bounds.getWidth() / 2.0F + bounds.getX(), bounds.getY());
            points[1] = new PointF2(bounds.getWidth() + bounds.getX(), bounds.getHeight() + bounds.getY());
            points[2] = new PointF2(bounds.getX(), bounds.getHeight() + bounds.getY());
            path.addLine(points[0], points[1]);
            path.addLine(points[1], points[2]);
            path.addLine(points[2], points[0]);
            return path;
        }

        // Directions 1 and 4 put the body at the top and the head's tip at the bottom centre;
        // directions 2 and 3 put the tip at the top centre and the body below the head. Each case
        // sets all seven points so that walking them in index order traces the outline once.
        switch (style.direction) {
            case 1:
                points[0] = new PointF2((bounds.getWidth() - bodyWidth) / 2.0F + bounds.getX(), bounds.getY());
                points[1] = new PointF2((bounds.getWidth() - bodyWidth) / 2.0F + bodyWidth + bounds.getX(), bounds.getY());
                points[2] = new PointF2((bounds.getWidth() - bodyWidth) / 2.0F + bodyWidth + bounds.getX(), bodyLength + bounds.getY());
                points[3] = new PointF2(bounds.getWidth() + bounds.getX(), bodyLength + bounds.getY());
                points[4] = new PointF2(bounds.getWidth() / 2.0F + bounds.getX(), bounds.getHeight() + bounds.getY());
                points[5] = new PointF2(bounds.getX(), bodyLength + bounds.getY());
                points[6] = new PointF2((bounds.getWidth() - bodyWidth) / 2.0F + bounds.getX(), bodyLength + bounds.getY());
                break;
            case 2:
                points[0] = new PointF2(bounds.getX(), bounds.getHeight() - bodyLength + bounds.getY());
                points[1] = new PointF2(bounds.getWidth() / 2.0F + bounds.getX(), bounds.getY());
                points[2] = new PointF2(bounds.getWidth() + bounds.getX(), bounds.getHeight() - bodyLength + bounds.getY());
                points[3] = new PointF2((bounds.getWidth() - bodyWidth) / 2.0F + bodyWidth + bounds.getX(), bounds.getHeight() - bodyLength + bounds.getY());
                points[4] = new PointF2((bounds.getWidth() - bodyWidth) / 2.0F + bodyWidth + bounds.getX(), bounds.getHeight() + bounds.getY());
                points[5] = new PointF2((bounds.getWidth() - bodyWidth) / 2.0F + bounds.getX(), bounds.getHeight() + bounds.getY());
                points[6] = new PointF2((bounds.getWidth() - bodyWidth) / 2.0F + bounds.getX(), bounds.getHeight() - bodyLength + bounds.getY());
                break;
            case 3:
                points[0] = new PointF2(bounds.getX(), bounds.getHeight() - bodyLength + bounds.getY());
                points[1] = new PointF2(bounds.getWidth() / 2.0F + bounds.getX(), bounds.getY());
                points[2] = new PointF2(bounds.getWidth() + bounds.getX(), bounds.getHeight() - bodyLength + bounds.getY());
                points[3] = new PointF2((bounds.getWidth() - bodyWidth) / 2.0F + bodyWidth + bounds.getX(), bounds.getHeight() - bodyLength + bounds.getY());
                points[4] = new PointF2((bounds.getWidth() - bodyWidth) / 2.0F + bodyWidth + bounds.getX(), bounds.getHeight() + bounds.getY());
                points[5] = new PointF2((bounds.getWidth() - bodyWidth) / 2.0F + bounds.getX(), bounds.getHeight() + bounds.getY());
                points[6] = new PointF2((bounds.getWidth() - bodyWidth) / 2.0F + bounds.getX(), bounds.getHeight() - bodyLength + bounds.getY());
                break;
            case 4:
                points[0] = new PointF2((bounds.getWidth() - bodyWidth) / 2.0F + bounds.getX(), bounds.getY());
                points[1] = new PointF2((bounds.getWidth() - bodyWidth) / 2.0F + bodyWidth + bounds.getX(), bounds.getY());
                points[2] = new PointF2((bounds.getWidth() - bodyWidth) / 2.0F + bodyWidth + bounds.getX(), bodyLength + bounds.getY());
                points[3] = new PointF2(bounds.getWidth() + bounds.getX(), bodyLength + bounds.getY());
                points[4] = new PointF2(bounds.getWidth() / 2.0F + bounds.getX(), bounds.getHeight() + bounds.getY());
                points[5] = new PointF2(bounds.getX(), bodyLength + bounds.getY());
                points[6] = new PointF2((bounds.getWidth() - bodyWidth) / 2.0F + bounds.getX(), bodyLength + bounds.getY());
                break;
            default:
                break;
        }

        // The seven segments join consecutive points, the last one back to point 0, and
        // closeFigure then closes the polygon.
        path.addLine(points[0], points[1]);
        path.addLine(points[1], points[2]);
        path.addLine(points[2], points[3]);
        path.addLine(points[3], points[4]);
        path.addLine(points[4], points[5]);
        path.addLine(points[5], points[6]);
        path.addLine(points[6], points[0]);
        path.closeFigure();
        return path;
    }

    /**
     * Uses the same sizing as buildPath but with the shape's own bounds size at shapeX and shapeY.
     * Only direction 1 writes the body into the caller's rect in place; other directions return
     * rect unchanged, and the two zero-width cases return RectF.empty() instead of rect.
     */
    @Override
    RectF computeBodyRect(RectF rect) {
        float scaleX = 1.0F;
        float scaleY = 1.0F;
        RectF bounds = new RectF(this.shapeX, this.shapeY, this.shape.getBounds().getWidth(), this.shape.getBounds().getHeight());
        PointF2[] points = new PointF2[7];
        new GeometryPath();
        float bodyWidth;
        float bodyLength;
        if (this.shape.getAdjustValues() != null) {
            if (this.shape.getAdjustValues().values.size() == 2) {
                bodyWidth = bounds.getWidth() * AdjustValueConverter.toFloat(this.shape.getAdjustValues().values.get(0)) / 100000.0F;
                float ratio = 1.0F;
                if (bounds.getHeight() > bounds.getWidth()) {
                    ratio = bounds.getHeight() / bounds.getWidth();
                }

                bodyLength = bounds.getHeight() * (1.0F - AdjustValueConverter.toFloat(this.shape.getAdjustValues().values.get(1)) / (100000.0F * ratio));
            } else {
                bodyWidth = bounds.getWidth() * 0.5F;
                float ratio = 1.0F;
                if (bounds.getHeight() > bounds.getWidth()) {
                    ratio = bounds.getHeight() / bounds.getWidth();
                }

                bodyLength = bounds.getHeight() * (1.0F - 50000.0F / (100000.0F * ratio));
            }
        } else {
            bodyWidth = bounds.getWidth() * 0.5F;
            float ratio = 1.0F;
            if (bounds.getHeight() > bounds.getWidth()) {
                ratio = bounds.getHeight() / bounds.getWidth();
            }

            bodyLength = bounds.getHeight() * (1.0F - 50000.0F / (100000.0F * ratio));
        }

        // A body with no width, whether the head is absent or fills the whole height, leaves no
        // area; a positive width with bodyLength at or below zero still continues.
        if (bodyWidth <= 0.0F && bodyLength == bounds.getHeight()) {
            return RectF.empty();
        }

        if (bodyWidth <= 0.0F && bodyLength <= 0.0F) {
            return RectF.empty();
        }

        switch (this.shape.direction) {
            case 1: {
                points[0] = new PointF2((bounds.getWidth() - bodyWidth) / 2.0F + bounds.getX(), bounds.getY());
                points[1] = new PointF2((bounds.getWidth() - bodyWidth) / 2.0F + bodyWidth + bounds.getX(), bounds.getY());
                points[2] = new PointF2((bounds.getWidth() - bodyWidth) / 2.0F + bodyWidth + bounds.getX(), bodyLength + bounds.getY());
                points[3] = new PointF2(bounds.getWidth() + bounds.getX(), bodyLength + bounds.getY());
                points[4] = new PointF2(bounds.getWidth() / 2.0F + bounds.getX(), bounds.getHeight() + bounds.getY());
                points[5] = new PointF2(bounds.getX(), bodyLength + bounds.getY());
                points[6] = new PointF2((bounds.getWidth() - bodyWidth) / 2.0F + bounds.getX(), bodyLength + bounds.getY());
                // Extra height reaching into the arrow head at the body's edge.
                float headExtent = (points[6].getX() - points[5].getX()) * (points[4].getY() - points[6].getY()) / (points[4].getX() - points[5].getX());
                // With 100 by 200 bounds at the origin and defaults, points 5, 6 and 4 are
                // (0,150), (25,150) and (50,200), so headExtent is 25*50/50 = 25 and the rect
                // becomes x 25, y 0, width 50, height 175. The extent is where the head's slanted
                // left edge crosses the body's left side.
                rect.setX(points[0].getX());
                rect.setY(points[0].getY());
                rect.setWidth(points[1].getX() - points[0].getX());
                rect.setHeight(points[6].getY() - points[0].getY() + headExtent);
                break;
            }
            case 2:
                points[0] = new PointF2(bounds.getX(), bounds.getHeight() - bodyLength + bounds.getY());
                points[1] = new PointF2(bounds.getWidth() / 2.0F + bounds.getX(), bounds.getY());
                points[2] = new PointF2(bounds.getWidth() + bounds.getX(), bounds.getHeight() - bodyLength + bounds.getY());
                points[3] = new PointF2((bounds.getWidth() - bodyWidth) / 2.0F + bodyWidth + bounds.getX(), bounds.getHeight() - bodyLength + bounds.getY());
                points[4] = new PointF2((bounds.getWidth() - bodyWidth) / 2.0F + bodyWidth + bounds.getX(), bounds.getHeight() + bounds.getY());
                points[5] = new PointF2((bounds.getWidth() - bodyWidth) / 2.0F + bounds.getX(), bounds.getHeight() + bounds.getY());
                points[6] = new PointF2((bounds.getWidth() - bodyWidth) / 2.0F + bounds.getX(), bounds.getHeight() - bodyLength + bounds.getY());
                break;
            case 3:
                points[0] = new PointF2(bounds.getX(), bounds.getHeight() - bodyLength + bounds.getY());
                points[1] = new PointF2(bounds.getWidth() / 2.0F + bounds.getX(), bounds.getY());
                points[2] = new PointF2(bounds.getWidth() + bounds.getX(), bounds.getHeight() - bodyLength + bounds.getY());
                points[3] = new PointF2((bounds.getWidth() - bodyWidth) / 2.0F + bodyWidth + bounds.getX(), bounds.getHeight() - bodyLength + bounds.getY());
                points[4] = new PointF2((bounds.getWidth() - bodyWidth) / 2.0F + bodyWidth + bounds.getX(), bounds.getHeight() + bounds.getY());
                points[5] = new PointF2((bounds.getWidth() - bodyWidth) / 2.0F + bounds.getX(), bounds.getHeight() + bounds.getY());
                points[6] = new PointF2((bounds.getWidth() - bodyWidth) / 2.0F + bounds.getX(), bounds.getHeight() - bodyLength + bounds.getY());
                break;
            case 4:
                points[0] = new PointF2((bounds.getWidth() - bodyWidth) / 2.0F + bounds.getX(), bounds.getY());
                points[1] = new PointF2((bounds.getWidth() - bodyWidth) / 2.0F + bodyWidth + bounds.getX(), bounds.getY());
                points[2] = new PointF2((bounds.getWidth() - bodyWidth) / 2.0F + bodyWidth + bounds.getX(), bodyLength + bounds.getY());
                points[3] = new PointF2(bounds.getWidth() + bounds.getX(), bodyLength + bounds.getY());
                points[4] = new PointF2(bounds.getWidth() / 2.0F + bounds.getX(), bounds.getHeight() + bounds.getY());
                points[5] = new PointF2(bounds.getX(), bodyLength + bounds.getY());
                points[6] = new PointF2((bounds.getWidth() - bodyWidth) / 2.0F + bounds.getX(), bodyLength + bounds.getY());
                break;
            default:
                break;
        }

        return rect;
    }

    /**
     * Fills first and strokes second, so the outline is drawn over the fill, and text comes last,
     * over both.
     */
    @Override
    void renderShape() throws Exception {
        RectF bounds = new RectF(this.shapeX, this.shapeY, this.shape.getBounds().getWidth(), this.shape.getBounds().getHeight());
        // The hint is set after saving and the state is restored only after drawText, so fill,
        // outline and text all use it and it is undone afterwards.
        GraphicsState savedState = this.graphics.saveState();
        this.graphics.setHint(4, true);
        if (!this.shape.getFill().isNone()) {
            GeometryPath fillPath = buildPath(this.shape, bounds, true);
            // A null path here means the degenerate open figure, which is only stroked below.
            if (fillPath != null) {
                boolean adjustAngle = false;
                if (!this.shape.getFill().isNone() && this.shape.getFill().getGradient().getGradientType() == 0 && !this.shape.getFill().getGradient().getLinear().isScaled()) {
                    adjustAngle = true;
                }

                // The angle is read before any change because setAngle alters the fill stored on
                // the shape itself; restoring it after fillPath keeps repeated renders from
                // subtracting the rotation again. Example: angle 90 with rotation 30 fills with
                // 60, then resets to 90.
                float originalAngle = this.shape.getFill().getGradient().getLinear().getAngle();
                // Only a transformed renderer with a type-0 gradient whose linear part is not
                // scaled gets the rotation subtracted.
                if (this.transformed && adjustAngle) {
                    this.shape.getFill().getGradient().getLinear().setAngle(this.shape.getFill().getGradient().getLinear().getAngle() - this.shape.getRotation());
                }

                // The brush is created while the adjusted angle is in place, so the restore must
                // come after it and the fill.
                Brush2 brush = ImageFactory.createBrush(this.shape.getFill(), fillPath);
                this.graphics.fillPath(brush, fillPath);
                if (this.transformed && adjustAngle) {
                    this.shape.getFill().getGradient().getLinear().setAngle(originalAngle);
                }
            }
        }

        if (!this.shape.getLine().isNone()) {
            // This path is never null, because buildPath returns null only when forFill is true.
            GeometryPath linePath = buildPath(this.shape, bounds, false);
            Canvas pen = ImageFactory.createPen(this.shape.getLine());
            this.graphics.drawPath(pen, linePath);
        }

        this.drawText();
        this.graphics.restoreState(savedState);
    }

    /**
     * Shrinks rect in place by the left and right insets horizontally and the top and bottom
     * insets vertically. A negative result is replaced by 0.001 rather than zero; for example,
     * width 10 with insets of 4 and 8 would give -2 and becomes 0.001.
     */
    @Override
    RectF computeTextRect(RectF rect) {
        rect.setX(rect.getX() + (float)this.shape.getTextInsets().getLeft());
        rect.setWidth(rect.getWidth() - (float)(this.shape.getTextInsets().getLeft() + this.shape.getTextInsets().getRight()));
        rect.setY(rect.getY() + (float)this.shape.getTextInsets().getTop());
        rect.setHeight(rect.getHeight() - (float)(this.shape.getTextInsets().getTop() + this.shape.getTextInsets().getBottom()));
        if (rect.getWidth() < 0.0F) {
            rect.setWidth(0.001F);
        }

        if (rect.getHeight() < 0.0F) {
            rect.setHeight(0.001F);
        }

        return rect;
    }

    /**
     * With no text lines, vertical overflow mode 0 and an auto-fit type other than 1, rect is only
     * clamped the way computeTextRect clamps it. Otherwise a new rect of the requested height is
     * returned, sharing the old one's vertical centre, and the passed rect is left as it was.
     */
    @Override
    RectF fitHeight(RectF rect, int height) {
        if (this.shape.getTextLines().size() == 0 && this.shape.textBody.getTextVerticalOverflow() == 0 && this.shape.getAutoFitType() != 1) {
            if (rect.getWidth() < 0.0F) {
                rect.setWidth(0.001F);
            }

            if (rect.getHeight() < 0.0F) {
                rect.setHeight(0.001F);
            }
        } else {
            // Example: y 100, height 40 and a target of 60 give offset 10, so the result starts at
            // y 90 with height 60; a target smaller than the current height gives a negative
            // offset and moves y down.
            float offset = (height - rect.getHeight()) / 2.0F;
            rect = new RectF(rect.getX(), rect.getY() - offset, rect.getWidth(), height);
        }

        return rect;
    }

    /**
     * Returns, in order, the top centre, the head's left corner, the bottom-centre tip and the
     * head's right corner, matching the head of a direction-1 arrow. Here the second adjust value
     * is used as a plain fraction of the shorter side, not divided by 100000, and only when
     * geometry is non-null with exactly two values; otherwise the head is half the shorter side.
     * Example: 100 by 200 at the origin gives headLength 50 and points (50,0), (0,150), (50,200)
     * and (100,150).
     */
    static PointF2[] computeCornerPoints(RectF bounds, Geometry geometry) {
        float left = bounds.getX();
        float top = bounds.getY();
        float right = bounds.getX() + bounds.getWidth();
        float bottom = bounds.getY() + bounds.getHeight();
        float centerX = left + bounds.getWidth() / 2.0F;
        float centerY = top + bounds.getHeight() / 2.0F;
        float width = bounds.getWidth();
        float height = bounds.getHeight();
        float headLength = Math.min(width, height) * 0.5F;
        if (geometry != null && geometry.getShapeAdjustValues().getCount() == 2) {
            headLength = Math.min(width, height) * (float)geometry.getShapeAdjustValues().get(1).getValue();
        }

        PointF2[] points = new PointF2[]{new PointF2(centerX, top), new PointF2(left, bottom - headLength), new PointF2(centerX, bottom), new PointF2(right, bottom - headLength)};
        return points;
    }
}
