/*
 * Draws a bracket-like outline as five separate path pieces sized from the shape's bounds and
 * adjust values, then lays its text into a rectangle found while building them. renderShape asks
 * createCornerPath for pieces 0 to 4. It fills them when the fill is not none, strokes them when
 * the line is not none, and ends with applyTextRect. Each createCornerPath call recomputes the
 * cornerWidth and cornerHeight fields, and piece 0 alone replaces textRect, so the text has to be
 * drawn after piece 0 is built. computeAnchorPoints is a static helper that derives four anchor
 * points from a rectangle and optional geometry adjust values.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.base.drawing.Canvas;
import com.belvovio.editor.internal.shapes.system.common.AdjustValueConverter;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class BracketShape4 extends ShapeTextRenderer2 {
    private float cornerWidth = 0.0f;
    private float cornerHeight = 0.0f;
    /**
     * Text area passed to drawText; it is overwritten when createCornerPath builds piece 0.
     */
    private RectF textRect = new RectF();

    BracketShape4(DrawingCanvas drawing, float width, float height, ShapeStyle2 style) throws Exception {
        super(drawing, width, height, style);
        // Initial text area taken from the constructor arguments; renderShape replaces it before
        // applyTextRect reads it.
        this.textRect = new RectF(width, height, style.getBounds().getWidth(), style.getBounds().getHeight());
    }

    @Override
    void renderShape() throws Exception {
        float x = this.shape.getX();
        float y = this.shape.getY();
        float w = this.shape.getWidth();
        float h = this.shape.getHeight();
        RectF r1 = new RectF(x, y, w, h);
        GeometryPath borderPath = new GeometryPath();
        borderPath.addRectangle(r1);
        // Both fill brushes are built against a rectangle covering the whole shape bounds. Pieces
        // 0 to 2 are filled with originalBrush and pieces 3 and 4 with the shaded brush.
        Brush2 originalBrush = ImageFactory.createBrush(this.shape.getFill(), borderPath);
        Brush2 brush = ImageFactory.createShadedBrush(this.shape.getFill(), borderPath);
        Canvas brush2 = ImageFactory.createPen(this.shape.getLine());
        GeometryPath topLeftCorner = this.createCornerPath(x, y, w, h, 0);
        GeometryPath topRightCorner = this.createCornerPath(x, y, w, h, 1);
        GeometryPath bottomLeftCorner = this.createCornerPath(x, y, w, h, 2);
        GeometryPath bottomRightCorner = this.createCornerPath(x, y, w, h, 3);
        GeometryPath extraCorner = this.createCornerPath(x, y, w, h, 4);
        if (!this.shape.getFill().isNone()) {
            this.graphics.fillPath(originalBrush, topLeftCorner);
            this.graphics.fillPath(originalBrush, topRightCorner);
            this.graphics.fillPath(originalBrush, bottomLeftCorner);
            this.graphics.fillPath(brush, bottomRightCorner);
            this.graphics.fillPath(brush, extraCorner);
        }
        if (!this.shape.getLine().isNone()) {
            this.graphics.drawPath(brush2, topLeftCorner);
            this.graphics.drawPath(brush2, topRightCorner);
            this.graphics.drawPath(brush2, bottomLeftCorner);
            this.graphics.drawPath(brush2, bottomRightCorner);
            this.graphics.drawPath(brush2, extraCorner);
        }
        this.applyTextRect();
    }

    GeometryPath createCornerPath(float x, float y, float w, float h, int corner) {
        GeometryPath path = new GeometryPath();
        // Adjust values are read as fractions of 100000: entry 0 scales the full height and entry
        // 1 scales half the width. When the list has any entries, both index 0 and index 1 are
        // read, so it needs at least two. Without adjustments the defaults give cornerHeight = h *
        // 0.16667 and cornerWidth = w / 4.
        if (this.shape.getAdjustments() != null) {
            if (this.shape.getAdjustments().values.size() > 0) {
                this.cornerHeight = this.shape.getHeight() * AdjustValueConverter.toValue(this.shape.getAdjustments().values.get(0)) / 100000.0f;
                this.cornerWidth = this.shape.getWidth() / 2.0f * AdjustValueConverter.toValue(this.shape.getAdjustments().values.get(1)) / 100000.0f;
            } else {
                this.cornerHeight = this.shape.getHeight() * 16667.0f / 100000.0f;
                this.cornerWidth = this.shape.getWidth() / 2.0f * 50000.0f / 100000.0f;
            }
        } else {
            this.cornerHeight = this.shape.getHeight() * 16667.0f / 100000.0f;
            this.cornerWidth = this.shape.getWidth() / 2.0f * 50000.0f / 100000.0f;
        }
        // Example with w = 200, h = 120 and no adjustments: cornerWidth 50 gives horizontalMargin
        // 50, and cornerHeight 20.0004 gives topY 99.9996. The local cornerHeight below, h - topY,
        // comes back to the field's value.
        float horizontalMargin = w / 2.0f - this.cornerWidth;
        float topY = h - this.cornerHeight;
        float cornerHeight = h - topY;
        // Piece 0 is two open figures. The first is a band of arc, line and arc along topY; the
        // second runs up the right side, across the top and down the left, each at
        // horizontalMargin from its edge. It also sets textRect to the area above topY between the
        // margins, which is 100 by 99.9996 at x + 50 in the example.
        if (corner == 0) {
            path.addArc(x + horizontalMargin, y + topY, 0.0555f * w, cornerHeight / 2.0f, 180.0f, 90.0f);
            path.addLine(x + horizontalMargin + 0.0277f * w, y + topY, x + w - 0.0277f * w - horizontalMargin, y + topY);
            path.addArc(x + w - 0.0555f * w - horizontalMargin, y + topY, 0.0555f * w, cornerHeight / 2.0f, -90.0f, 90.0f);
            path.startFigure();
            path.addLine(x + w - horizontalMargin, y + h - 3.0f * cornerHeight / 4.0f, x + w - horizontalMargin, y + cornerHeight / 4.0f);
            path.addArc(x + w - 0.0555f * w - horizontalMargin, y, 0.0555f * w, cornerHeight / 2.0f, 0.0f, -90.0f);
            path.addLine(x + w - horizontalMargin - 0.0277f * w, y, x + horizontalMargin + 0.0277f * w, y);
            path.addArc(x + horizontalMargin, y, 0.0555f * w, cornerHeight / 2.0f, 270.0f, -90.0f);
            path.addLine(x + horizontalMargin, y + cornerHeight / 4.0f, x + horizontalMargin, y + h - 3.0f * cornerHeight / 4.0f);
            this.textRect = new RectF(x + horizontalMargin, y, w - 2.0f * horizontalMargin, topY);
        } else if (corner == 1) {
            path.addLine(x, y + cornerHeight, x + horizontalMargin, y + cornerHeight);
            path.addLine(x + horizontalMargin, y + cornerHeight, x + horizontalMargin, y + h - 3.0f * cornerHeight / 4.0f);
            path.addArc(x + horizontalMargin, y + topY, 0.0555f * w, cornerHeight / 2.0f, 180.0f, -90.0f);
            path.addLine(x + horizontalMargin + 0.0277f * w, y + h - cornerHeight / 2.0f, x + horizontalMargin + 0.1f * w, y + h - cornerHeight / 2.0f);
            path.addArc(x + horizontalMargin + 0.0722f * w, y + topY + cornerHeight / 2.0f, 0.0555f * w, cornerHeight / 2.0f, 270.0f, 180.0f);
            path.addLine(x, y + h, x + 0.125f * w, y + cornerHeight + topY / 2.0f);
            path.addLine(x + 0.125f * w, y + cornerHeight + topY / 2.0f, x, y + cornerHeight);
            path.closeFigure();
        } else if (corner == 2) {
            path.addLine(x + w, y + cornerHeight, x + w - horizontalMargin, y + cornerHeight);
            path.addLine(x + w - horizontalMargin, y + cornerHeight, x + w - horizontalMargin, y + h - 3.0f * cornerHeight / 4.0f);
            path.addArc(x + w - 0.0555f * w - horizontalMargin, y + topY, 0.0555f * w, cornerHeight / 2.0f, 0.0f, 90.0f);
            path.addArc(x + w - horizontalMargin - 0.1277f * w, y + topY + cornerHeight / 2.0f, 0.0555f * w, cornerHeight / 2.0f, 270.0f, -180.0f);
            path.addLine(x + w, y + h, x + 0.875f * w, y + cornerHeight + topY / 2.0f);
            path.addLine(x + 0.875f * w, y + cornerHeight + topY / 2.0f, x + w, y + cornerHeight);
            path.closeFigure();
        } else if (corner == 3) {
            path.addArc(x + horizontalMargin, y + topY, 0.0555f * w, cornerHeight / 2.0f, 270.0f, -180.0f);
            path.addArc(x + horizontalMargin + 0.0722f * w, y + topY + cornerHeight / 2.0f, 0.0555f * w, cornerHeight / 2.0f, 270.0f, 90.0f);
            path.startFigure();
            path.addLine(x + horizontalMargin + 0.1277f * w, y + h - cornerHeight / 4.0f, x + horizontalMargin + 0.1277f * w, y + topY);
            path.addLine(x + horizontalMargin + 0.1277f * w, y + topY, x + horizontalMargin + 0.0277f * w, y + topY);
        } else {
            path.addArc(x + w - 0.0555f * w - horizontalMargin, y + topY, 0.0555f * w, cornerHeight / 2.0f, 270.0f, 180.0f);
            path.addArc(x + w - horizontalMargin - 0.1277f * w, y + topY + cornerHeight / 2.0f, 0.0555f * w, cornerHeight / 2.0f, 270.0f, -90.0f);
            path.startFigure();
            path.addLine(x + w - horizontalMargin - 0.1277f * w, y + h - cornerHeight / 4.0f, x + w - horizontalMargin - 0.1277f * w, y + topY);
            path.addLine(x + w - horizontalMargin - 0.1277f * w, y + topY, x + w - horizontalMargin - 0.0277f * w, y + topY);
        }
        return path;
    }

    /**
     * Returns four points: top centre, a left point at 0.1277 * w, a centre point rx above the
     * bottom, and a right point level with the left one. rx defaults to h * 0.16667; adjust value
     * 0, when present, is multiplied by h as it stands. For a 200 by 120 rectangle at the origin
     * with no geometry the points are (100, 0), (25.54, 70.0002), (100, 99.9996) and (174.46,
     * 70.0002).
     */
    static PointF2[] computeAnchorPoints(RectF rect, Geometry geometry) {
        float w = rect.getWidth();
        float h = rect.getHeight();
        float x = rect.getX();
        float y = rect.getY();
        float x2 = rect.getX() + w;
        float y2 = rect.getY() + h;
        float cx = x + w / 2.0f;
        float cy = y + h / 2.0f;
        float rx = h * 0.16667f;
        if (geometry != null && geometry.getShapeAdjustValues().getCount() > 0) {
            rx = h * (float) geometry.getShapeAdjustValues().get(0).getValue();
        }
        PointF2[] szret = new PointF2[4];
        szret[0] = new PointF2(cx, y);
        szret[1] = new PointF2(x + 0.1277f * w, y2 - (h - rx) / 2.0f);
        szret[2] = new PointF2(cx, y2 - rx);
        szret[3] = new PointF2(x2 - 0.1277f * w, szret[1].getY());
        return szret;
    }

    @Override
    void applyTextRect() throws Exception {
        super.drawText(this.textRect);
    }
}
