package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.cells.engine.model.support.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

/**
 * Represents a hexagon shape.
 */
class HexagonShape2 extends BaseGeometry {

    /**
     * Initializes a new instance of the HexagonShape2 class.
     *
     * @param graphics The drawing canvas.
     * @param offsetX The first coordinate value passed to the base geometry.
     * @param offsetY The second coordinate value passed to the base geometry.
     * @param shape The shape.
     */
    HexagonShape2(DrawingCanvas graphics, float offsetX, float offsetY, ShapeOptions shape) {
        super(graphics, offsetX, offsetY, shape);
    }

    /**
     * Creates a region for the hexagon shape.
     *
     * @param layout The layout.
     * @return GeometryPath The created region.
     */
    @Override
    GeometryPath createRegion(RectF layout) {
        float x = layout.getX();
        float y = layout.getY();
        float width = layout.getWidth();
        float height = layout.getHeight();
        float round1 = 0f;
        float vshift;
        // The first adjustment value is given in 1/21600 units of the width
        if (this.shape.geometry.adjustments.size() > 0) {
            // The converted value is a fraction of 21600, and vshift is the remainder of the
            // width. For example, a converted 10800 gives vshift = width / 2.
            vshift = width - width * (AdjustValueConverter.convert(Integer.valueOf(((ShapeAdjustment)this.shape.geometry.adjustments.get(0)).getValue())) / 21600f);
        } else {
            // Default with no adjustment: a width of 100 gives vshift of about 26.56.
            vshift = width - width * 0.7343981f;
        }

        GeometryPath region = new GeometryPath();
        PointF2[] points = new PointF2[6];
        // Orientations 1/2 and 3/4 are horizontal mirror images. Any other orientation returns an
        // empty region.
        switch (this.shape.orientation) {
            case 1:
            case 2:
                points[0] = new PointF2(x, y);
                // For 1/2 the right side comes to a point at mid-height and the left side is
                // notched inward by vshift.
                points[1] = new PointF2(x + width - vshift, y);
                points[2] = new PointF2(x + width, y + height / 2.0f);
                points[3] = new PointF2(x + width - vshift, y + height);
                points[4] = new PointF2(x, y + height);
                points[5] = new PointF2(x + vshift, y + height / 2.0f);
                region.addPolygon(points);
                break;

            case 3:
            case 4:
                points[0] = new PointF2(x + width, y);
                points[1] = new PointF2(x + vshift, y);
                points[2] = new PointF2(x, y + height / 2.0f);
                points[3] = new PointF2(x + vshift, y + height);
                points[4] = new PointF2(x + width, y + height);
                points[5] = new PointF2(x + width - vshift, y + height / 2.0f);
                // Six lines ending back at points[0] close the outline, just as addPolygon does
                // for orientations 1/2.
                region.addLine(points[0], points[1]);
                region.addLine(points[1], points[2]);
                region.addLine(points[2], points[3]);
                region.addLine(points[3], points[4]);
                region.addLine(points[4], points[5]);
                region.addLine(points[5], points[0]);
                break;
        }

        return region;
    }

    /**
     * Draws the shape text.
     *
     * @throws Exception If an error occurs during the drawing process.
     */
    @Override
    void drawContent() throws Exception {
        this.graphics.prepare();
        RectF textRectangle = this.shape.getTextBounds();
        if (!this.shape.getLine().isNone()) {
            // Shrinks the text area by half the line weight on each side so text stays inside the
            // stroke. For example, weight 4 moves each edge in by 2.
            textRectangle.inflate(this.shape.getLine().getWeight() / -2, this.shape.getLine().getWeight() / -2);
        }

        // One ninth of the text bounds width, e.g. width 90 gives 10.
        float distance = this.shape.getTextBounds().getWidth() / 9.0f;
        float inset = ShapeRenderer5.toQuarterValue(this.shape.getFont().getSize());
        // Alignments 7 and 9 push the left edge right, and 0 and 8 pull the right edge left. The
        // font-based inset is added only when that margin truncates to 0.
        if (this.shape.getTextAlignment() == 7 || this.shape.getTextAlignment() == 9) {
            if ((int)this.shape.getMargins().getLeft() == 0) {
                textRectangle.setX(textRectangle.getX() + inset);
            }

            textRectangle.setX(textRectangle.getX() + distance);
        } else if (this.shape.getTextAlignment() == 0 || this.shape.getTextAlignment() == 8) {
            if ((int)this.shape.getMargins().getRight() == 0) {
                textRectangle.setWidth(textRectangle.getWidth() - inset);
            }

            textRectangle.setWidth(textRectangle.getWidth() - distance);
        }

        // The canvas is prepared and the rectangle adjusted even when the text is only a line
        // break, but nothing is drawn.
        if (this.shape.getText().equals("\n")) {
            return;
        }

        ShapeRenderer5.drawShapeText(this.graphics, this.shape, textRectangle, this.shape.getText(), this.shape.getTextFormat(), this.shape.getFont(), this.shape.getTextColor(), this.shape.getTextAlignment(), this.shape.getTextRotation());
    }
}
