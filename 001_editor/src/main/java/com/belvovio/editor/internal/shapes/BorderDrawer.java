/*
 * Draws a rectangle split into a band and a body bounded by half-ellipse arcs, then lays out and
 * draws the shape's text. The band's thickness comes from the first adjustment value. draw
 * computes borderWidth, fills and outlines the geometry, then calls drawContent before restoring
 * the saved graphics state. drawContent reads borderWidth to push the text down, so it relies on
 * draw having set that field first. Shape types 1 and 4 put the band at the top and types 2 and 3
 * at the bottom; any other type gets no fill or outline unless the band is zero thick.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.platform.system.drawing.Brush;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.shapes.platform.system.drawing.drawing2d.GraphicsState;
import com.belvovio.editor.internal.shapes.render.pens.Canvas;
import com.belvovio.editor.internal.c.a.c.Color;

class BorderDrawer extends BaseGeometry {
    /**
     * Band thickness in the units of the shape bounds, written by each draw call and read by
     * drawContent; it stays 0 until draw has run.
     */
    private float borderWidth = 0;

    BorderDrawer(DrawingCanvas canvas, float x, float y, ShapeOptions shape) {
        super(canvas, x, y, shape);
    }

    @Override
    void draw() throws Exception {
        float x = this.startX;
        float y = this.startY;
        float width = shape.getBounds().getWidth();
        float height = shape.getBounds().getHeight();

        // The origin is startX/startY rather than the bounds location; only the width and height
        // come from the bounds.
        RectF rect = new RectF(x, y, width, height);

        // The state saved here is restored only after drawContent, so the anti-alias setting and
        // the text drawing both stay inside this call's state.
        GraphicsState state = graphics.save();
        graphics.setAntiAlias(4, true);

        GeometryPath path = new GeometryPath();
        path.addRectangle(rect);
        Brush fillBrush = ShapeRenderer5.getFillBrush(this.shape.getFill(), path);

        Canvas lineCanvas = ShapeRenderer5.getLineCanvas(this.shape.getLine());
        // The adjustment is a fraction of 21600; with height 100, a value of 5400 gives 100 * 5400
        // / 21600 = 25, the same as the 0.25 default used when no adjustment exists.
        if (this.shape.adjustments.values.size() > 0) {
            this.borderWidth = rect.getHeight() * this.shape.adjustments.values.get(0).getValue() / 21600;
        } else {
            this.borderWidth = rect.getHeight() * 0.25f;
        }
        PointF2[] points = new PointF2[4];
        if (!this.shape.getFill().isNoFill()) {
            // A zero-thick band has no arcs to draw, so the whole rectangle is filled with the
            // plain fill brush.
            if (this.borderWidth == 0) {
                graphics.fillBounds(fillBrush, rect);
            } else {
                Brush brush = null;
                switch (this.shape.shapeType) {
                    case 1:
                    case 4: {
                        // Both rectangles start as the same band at the top; bottomRect is moved
                        // down later so one ellipse size serves both arcs.
                        RectF topRect = new RectF(rect.getLocation(), new SizeF2(rect.getWidth(), this.borderWidth));
                        RectF bottomRect = new RectF(rect.getLocation(), new SizeF2(rect.getWidth(), this.borderWidth));
                        // The points sit at the vertical middle of each band, where the ellipse
                        // arcs end; with y 0, height 100 and band 25, points 2 and 3 land at 25 +
                        // 50 + 12.5 = 87.5, which is height minus half the band.
                        points[0] = new PointF2(this.startX, this.borderWidth / 2 + this.startY);
                        points[1] = new PointF2(rect.getWidth() + this.startX, this.borderWidth / 2 + this.startY);
                        points[2] = new PointF2(rect.getWidth() + this.startX, (this.borderWidth + (rect.getHeight() - 2 * this.borderWidth)) + this.borderWidth / 2 + this.startY);
                        points[3] = new PointF2(this.startX, (this.borderWidth + (rect.getHeight() - 2 * this.borderWidth)) + this.borderWidth / 2 + this.startY);
                        // Fill info gives a brush scaled over the whole path, a white fill reuses
                        // the plain brush, and any other colour gets a brush scaled over the band
                        // with the extra argument 80.
                        if (this.shape.getFill().hasFillInfo()) {
                            Brush scaledBrush = ShapeRenderer5.getFillBrushScaled(this.shape.getFill(), path, 0.8f, 0);
                            brush = scaledBrush;
                        } else if (this.shape.getFill().getFillColor().toArgb() == Color.getWhite().toArgb()) {
                            brush = fillBrush;
                        } else {
                            Brush scaledBrush = ShapeRenderer5.getFillBrushForBoundsScaled(this.shape.getFill(), topRect, 0.8f, 80);
                            brush = scaledBrush;
                        }
                        // The band is filled with the chosen brush first, then the body path is
                        // filled on top of it with the unscaled fill brush.
                        graphics.fillRect(brush, topRect);
                        GeometryPath rectPath = new GeometryPath();
                        // The body is traced as an arc on the top ellipse, the left side down, an
                        // arc on the bottom ellipse, and the right side up, and the figure is then
                        // closed.
                        rectPath.addArc(bottomRect, 0, 180);
                        rectPath.addLine(points[0], points[3]);
                        bottomRect.setY((this.borderWidth + ((rect.getHeight() - 2 * this.borderWidth) + this.startY)));
                        rectPath.addArc(bottomRect, 180, -180);
                        rectPath.addLine(points[2], points[1]);
                        rectPath.closeFigure();
                        graphics.fillPath(fillBrush, rectPath);
                        break;
                    }
                    case 2:
                    case 3: {
                        // Here the band sits at the bottom edge, y + height - borderWidth, and
                        // bottomRect is later moved to startY for the second arc.
                        RectF topRect = new RectF(x, (y + height) - this.borderWidth, width, this.borderWidth);
                        RectF bottomRect = new RectF(x, (y + height) - this.borderWidth, width, this.borderWidth);
                        // Points 0 and 1 are at the middle of the bottom band and points 2 and 3
                        // at the middle of a band-sized strip at the top.
                        points[0] = new PointF2(this.startX, (height - this.borderWidth / 2) + this.startY);
                        points[1] = new PointF2(rect.getWidth() + this.startX, (height - this.borderWidth / 2) + this.startY);
                        points[2] = new PointF2(rect.getWidth() + this.startX, this.borderWidth / 2 + this.startY);
                        points[3] = new PointF2(this.startX, this.borderWidth / 2 + this.startY);
                        if (this.shape.getFill().hasFillInfo()) {
                            Brush scaledBrush = ShapeRenderer5.getFillBrushScaled(this.shape.getFill(), path, 0.8f, 0);
                            brush = scaledBrush;
                        } else if (this.shape.getFill().getFillColor().toArgb() == Color.getWhite().toArgb()) {
                            brush = fillBrush;
                        } else {
                            Brush scaledBrush = ShapeRenderer5.getFillBrushForBoundsScaled(this.shape.getFill(), topRect, 0.8f, 80);
                            brush = scaledBrush;
                        }
                        graphics.fillRect(brush, topRect);
                        GeometryPath rectPath = new GeometryPath();
                        // The sweep signs are reversed compared with types 1 and 4, so the arcs
                        // bulge the other way to suit the band at the bottom.
                        rectPath.addArc(bottomRect, 0, -180);
                        rectPath.addLine(points[0], points[3]);
                        bottomRect.setY(this.startY);
                        rectPath.addArc(bottomRect, 180, 180);
                        rectPath.addLine(points[2], points[1]);
                        rectPath.closeFigure();
                        graphics.fillPath(fillBrush, rectPath);
                        break;
                    }
                }
            }
        }

        if (!this.shape.getLine().isNone()) {
            if (this.borderWidth == 0) {
                // The int casts truncate fractional coordinates, so the plain border can sit up to
                // one unit off the filled rectangle.
                graphics.drawBorder(lineCanvas, (int) x, (int) y, (int) width, (int) height);
            } else {
                switch (this.shape.shapeType) {
                    case 2:
                    case 3: {
                        RectF topRect = new RectF(x, (y + height) - this.borderWidth, width, this.borderWidth);
                        RectF bottomRect = new RectF(x, (y + height) - this.borderWidth, width, this.borderWidth);
                        points[0] = new PointF2(this.startX, (height - this.borderWidth / 2) + this.startY);
                        points[1] = new PointF2(rect.getWidth() + this.startX, (height - this.borderWidth / 2) + this.startY);
                        points[2] = new PointF2(rect.getWidth() + this.startX, this.borderWidth / 2 + this.startY);
                        points[3] = new PointF2(this.startX, (this.borderWidth / 2) + this.startY);
                        // The outline repeats the fill geometry for these types: the whole band
                        // rectangle, two arcs and the two side lines, drawn as separate strokes
                        // rather than one path.
                        graphics.drawRect(lineCanvas, topRect);
                        graphics.drawArc(lineCanvas, bottomRect, 0, -180);
                        graphics.drawLine(lineCanvas, points[0], points[3]);
                        bottomRect.setY(this.startY);
                        graphics.drawArc(lineCanvas, bottomRect, 180, 180);
                        graphics.drawLine(lineCanvas, points[2], points[1]);
                        break;
                    }
                    case 1:
                    case 4: {
                        RectF topRect = new RectF(rect.getLocation(), new SizeF2(rect.getWidth(), this.borderWidth));
                        RectF bottomRect = new RectF(rect.getLocation(), new SizeF2(rect.getWidth(), this.borderWidth));
                        points[0] = new PointF2(this.startX, this.borderWidth / 2 + this.startY);
                        points[1] = new PointF2(rect.getWidth() + this.startX, this.borderWidth / 2 + this.startY);
                        points[2] = new PointF2(rect.getWidth() + this.startX, (this.borderWidth + (rect.getHeight() - 2 * this.borderWidth)) + this.borderWidth / 2 + this.startY);
                        points[3] = new PointF2(this.startX, (this.borderWidth + (rect.getHeight() - 2 * this.borderWidth)) + this.borderWidth / 2 + this.startY);
                        graphics.drawRect(lineCanvas, topRect);
                        graphics.drawArc(lineCanvas, bottomRect, 0, 180);
                        graphics.drawLine(lineCanvas, points[0], points[3]);
                        bottomRect.setY((this.borderWidth + ((rect.getHeight() - 2 * this.borderWidth) + this.startY)));
                        graphics.drawArc(lineCanvas, bottomRect, 180, -180);
                        graphics.drawLine(lineCanvas, points[2], points[1]);
                        break;
                    }
                }
            }
        }

        this.drawContent();
        graphics.restore(state);
    }

    @Override
    void drawContent() throws Exception {
        // The graphics object is reset before the text is drawn, while the state saved in draw is
        // still active.
        this.graphics.reset();
        RectF rectF = this.shape.getBounds();
        if (!this.shape.getLine().isNone()) {
            // With a line present the text box moves up and left by half the line weight; weight 2
            // shifts it by -1, -1.
            rectF.offset(-(this.shape.getLine().getWeight() / 2), -(this.shape.getLine().getWeight() / 2));
        }
        float padding = ShapeRenderer5.toQuarterValue(this.shape.getTextBody().getSpacing());
        // Placements 7 and 9 move the left edge by the spacing padding, and 0 and 8 shrink the
        // width; each applies only when that side's inset truncates to 0, so an inset of 0.5 still
        // counts as zero.
        if (this.shape.getPlacement() == 7 || this.shape.getPlacement() == 9) {
            if ((int) this.shape.getInsets().getLeft() == 0) {
                rectF.setX((rectF.getX() + padding));
            }
        } else if ((this.shape.getPlacement() == 0 || this.shape.getPlacement() == 8) && (int) this.shape.getInsets().getRight() == 0) {
            rectF.setWidth(rectF.getWidth() - padding);
        }
        rectF.setX((rectF.getX() + (float) this.shape.getInsets().getLeft()));
        // Adding borderWidth to the top pushes the text below a top band, but the height is not
        // reduced by the band.
        rectF.setY((rectF.getY() + ((float) this.shape.getInsets().getTop() + this.borderWidth)));
        rectF.setWidth(rectF.getWidth() - (float) this.shape.getInsets().getRight());
        rectF.setHeight(rectF.getHeight() - (float) this.shape.getInsets().getBottom());
        int minHeight = this.shape.getTextBody().getMinHeight();
        // A box shorter than the minimum grows around its centre; height 30 with minimum 50 gives
        // space 10, so y moves up 10 and the height becomes 50.
        if (rectF.getHeight() < (float) minHeight) {
            float space = ((float) minHeight - rectF.getHeight()) / 2.0f;
            rectF = new RectF(rectF.getX(), rectF.getY() - space, rectF.getWidth(), (float) minHeight);
        }
        // Only text that is exactly one newline skips drawing, after the box has been computed.
        if (this.shape.getText().equals("\n")) {
            return;
        }
        ShapeRenderer5.drawShapeText(this.graphics, this.shape, rectF, this.shape.getText(), this.shape.getTextAlign(), this.shape.getTextBody(), this.shape.getTextColor(), this.shape.getPlacement(), this.shape.getTextRotation());
    }
}
