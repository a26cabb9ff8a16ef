/*
 * Builds the outline of a two-headed vertical arrow inside a given rectangle as a GeometryPath.
 * Adjust values from the shape, passed through AdjustValueConverter and divided by 21600, set the
 * shaft width and the head offset, with fixed fractions used when a value is not supplied. The ten
 * vertices are then placed relative to startX and startY and joined in order into one closed
 * figure. Two degenerate size combinations return a few lines instead.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.spreadsheet.core.shapes.render.drawing.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class ShapeOutlineBuilder extends BaseGeometry {

    ShapeOutlineBuilder(Canvas canvas, float x, float y, ShapeOptions options) {
        super(canvas, x, y, options);
    }

    @Override
    GeometryPath createRegion(RectF rectangleF) {
        // Both starting values are overwritten on every branch of the switch below, including
        // default, so 1.0 never reaches the geometry.
        float shaftWidth = 1.0F;
        float headOffset = 1.0F;
        // Ten slots hold the arrow's ten vertices; the degenerate branches fill only the first
        // three or four.
        PointF2[] points = new PointF2[10];
        GeometryPath graphicsPath = new GeometryPath();
        // The count of adjust values picks the formula: one value drives a single dimension, two
        // drive both, and zero or more than two fall back to fixed fractions of the rectangle.
        switch (this.shape.adjustments.values.size()) {
            case 1:
                // Adjust type 327 makes the single value control the shaft width, leaving the head
                // offset at its default fraction; any other type makes it control the head offset
                // instead.
                if (this.shape.adjustments.values.get(0).getType() == 327) {
                    // For width 100 and a converted value of 5400, 5400 / 21600 = 0.25, so the
                    // shaft is 100 - 2 * 0.25 * 100 = 50.
                    shaftWidth = rectangleF.getWidth()
                            - 2.0F
                            * (AdjustValueConverter.convert((Integer) this.shape.adjustments.values
                            .get(0).getValue()) / 21600.0F)
                            * rectangleF.getWidth();
                    // Default head offset keeps about 80 percent of the height: height 100 gives
                    // 100 - 20.101851 = 79.898149.
                    headOffset = rectangleF.getHeight()
                            - rectangleF.getHeight() * 0.20101851F;
                } else {
                    // A converted 10800 on height 100 gives 100 - 0.5 * 100 = 50.
                    headOffset = rectangleF.getHeight()
                            - AdjustValueConverter.convert((Integer) this.shape.adjustments.values
                            .get(0).getValue()) / 21600.0F
                            * rectangleF.getHeight();
                    // Default shaft width leaves about 52.6 percent of the width: width 100 gives
                    // 100 - 2 * 23.685186 = 52.629628.
                    shaftWidth = rectangleF.getWidth()
                            - 2.0F * (0.23685186F * rectangleF.getWidth());
                }
                break;
            case 2:
                // With two values, index 1 sets the head offset and index 0 sets the shaft width,
                // using the same formulas as the single-value branch.
                headOffset = rectangleF.getHeight()
                        - AdjustValueConverter.convert((Integer) this.shape.adjustments.values
                        .get(1).getValue()) / 21600.0F
                        * rectangleF.getHeight();
                shaftWidth = rectangleF.getWidth()
                        - 2.0F
                        * (AdjustValueConverter.convert((Integer) this.shape.adjustments.values
                        .get(0).getValue()) / 21600.0F) * rectangleF.getWidth();
                break;
            default:
                shaftWidth = rectangleF.getWidth() - 2.0F * (0.23685186F * rectangleF.getWidth());
                headOffset = rectangleF.getHeight() - rectangleF.getHeight() * 0.20101851F;
        }

        // A non-positive shaft combined with a head offset exactly equal to the rectangle width
        // returns three separate lines meeting at the right-edge midpoint, without closing the
        // path.
        if (shaftWidth <= 0.0F && headOffset == rectangleF.getWidth()) {
            points[0] = new PointF2(this.startX, rectangleF.getHeight() / 2.0F + this.startY);
            points[1] = new PointF2(rectangleF.getWidth() + this.startX, this.startY);
            points[2] = new PointF2(rectangleF.getWidth() + this.startX, rectangleF.getHeight() / 2.0F + this.startY);
            points[3] = new PointF2(rectangleF.getWidth() + this.startX, rectangleF.getHeight() + this.startY);
            graphicsPath.addLine(points[0], points[2]);
            graphicsPath.addLine(points[1], points[2]);
            graphicsPath.addLine(points[2], points[3]);
            return graphicsPath;
        }

        // With both the shaft and the head offset non-positive, the outline is a triangle from the
        // top-left corner to the right-edge midpoint and down to the bottom-left corner; its third
        // line returns to the start explicitly instead of calling close().
        if (shaftWidth <= 0.0F && headOffset <= 0.0F) {
            points[0] = new PointF2(this.startX, this.startY);
            points[1] = new PointF2(rectangleF.getWidth() + this.startX, rectangleF.getHeight() / 2.0F + this.startY);
            points[2] = new PointF2(this.startX, rectangleF.getHeight() + this.startY);
            graphicsPath.addLine(points[0], points[1]);
            graphicsPath.addLine(points[1], points[2]);
            graphicsPath.addLine(points[2], points[0]);
            return graphicsPath;
        }

        // Shape types 1, 2 and 4 place identical vertices offset by startX and startY; type 3
        // fills the same ten slots from its own formulas.
        switch (this.shape.type) {
            case 1:
                // Vertices run from the left end of the upper head row to the top apex, the right
                // end, down the right shaft edge, the lower right end, bottom apex, lower left end
                // and back up the left shaft edge. For a 100 by 100 rectangle at the origin with
                // shaft 50 and head offset 80: (0,20), (50,0), (100,20), (75,20), (75,80),
                // (100,80), (50,100), (0,80), (25,80), (25,20).
                points[0] = new PointF2(this.startX, rectangleF.getHeight() - headOffset + this.startY);
                points[1] = new PointF2(rectangleF.getWidth() / 2.0F + this.startX, this.startY);
                points[2] = new PointF2(rectangleF.getWidth() + this.startX, rectangleF.getHeight() - headOffset + this.startY);
                points[3] = new PointF2((rectangleF.getWidth() - shaftWidth) / 2.0F + shaftWidth + this.startX, rectangleF.getHeight() - headOffset + this.startY);
                points[4] = new PointF2((rectangleF.getWidth() - shaftWidth) / 2.0F + shaftWidth + this.startX, headOffset + this.startY);
                points[5] = new PointF2(rectangleF.getWidth() + this.startX, headOffset + this.startY);
                points[6] = new PointF2(rectangleF.getWidth() / 2.0F + this.startX, rectangleF.getHeight() + this.startY);
                points[7] = new PointF2(this.startX, headOffset + this.startY);
                points[8] = new PointF2((rectangleF.getWidth() - shaftWidth) / 2.0F + this.startX, headOffset + this.startY);
                points[9] = new PointF2((rectangleF.getWidth() - shaftWidth) / 2.0F + this.startX, rectangleF.getHeight() - headOffset + this.startY);
                break;
            case 2:
                points[0] = new PointF2(this.startX, rectangleF.getHeight() - headOffset + this.startY);
                points[1] = new PointF2(rectangleF.getWidth() / 2.0F + this.startX, this.startY);
                points[2] = new PointF2(rectangleF.getWidth() + this.startX, rectangleF.getHeight() - headOffset + this.startY);
                points[3] = new PointF2((rectangleF.getWidth() - shaftWidth) / 2.0F + shaftWidth + this.startX, rectangleF.getHeight() - headOffset + this.startY);
                points[4] = new PointF2((rectangleF.getWidth() - shaftWidth) / 2.0F + shaftWidth + this.startX, headOffset + this.startY);
                points[5] = new PointF2(rectangleF.getWidth() + this.startX, headOffset + this.startY);
                points[6] = new PointF2(rectangleF.getWidth() / 2.0F + this.startX, rectangleF.getHeight() + this.startY);
                points[7] = new PointF2(this.startX, headOffset + this.startY);
                points[8] = new PointF2((rectangleF.getWidth() - shaftWidth) / 2.0F + this.startX, headOffset + this.startY);
                points[9] = new PointF2((rectangleF.getWidth() - shaftWidth) / 2.0F + this.startX, rectangleF.getHeight() - headOffset + this.startY);
                break;
            case 3:
                points[0] = new PointF2(this.startX, rectangleF.getHeight() - headOffset);
                points[1] = new PointF2(rectangleF.getWidth() / 2.0F, this.startY);
                points[2] = new PointF2(rectangleF.getWidth(), rectangleF.getHeight() - headOffset);
                points[3] = new PointF2((rectangleF.getWidth() - shaftWidth) / 2.0F + shaftWidth, rectangleF.getHeight() - headOffset);
                points[4] = new PointF2((rectangleF.getWidth() - shaftWidth) / 2.0F + shaftWidth, headOffset);
                points[5] = new PointF2(rectangleF.getWidth(), headOffset);
                points[6] = new PointF2(rectangleF.getWidth() / 2.0F, rectangleF.getHeight());
                points[7] = new PointF2(this.startX, headOffset);
                points[8] = new PointF2((rectangleF.getWidth() - shaftWidth) / 2.0F, headOffset);
                points[9] = new PointF2((rectangleF.getWidth() - shaftWidth) / 2.0F, rectangleF.getHeight() - headOffset);
                break;
            case 4:
                points[0] = new PointF2(this.startX, rectangleF.getHeight() - headOffset + this.startY);
                points[1] = new PointF2(rectangleF.getWidth() / 2.0F + this.startX, this.startY);
                points[2] = new PointF2(rectangleF.getWidth() + this.startX, rectangleF.getHeight() - headOffset + this.startY);
                points[3] = new PointF2((rectangleF.getWidth() - shaftWidth) / 2.0F + shaftWidth + this.startX, rectangleF.getHeight() - headOffset + this.startY);
                points[4] = new PointF2((rectangleF.getWidth() - shaftWidth) / 2.0F + shaftWidth + this.startX, headOffset + this.startY);
                points[5] = new PointF2(rectangleF.getWidth() + this.startX, headOffset + this.startY);
                points[6] = new PointF2(rectangleF.getWidth() / 2.0F + this.startX, rectangleF.getHeight() + this.startY);
                points[7] = new PointF2(this.startX, headOffset + this.startY);
                points[8] = new PointF2((rectangleF.getWidth() - shaftWidth) / 2.0F + this.startX, headOffset + this.startY);
                points[9] = new PointF2((rectangleF.getWidth() - shaftWidth) / 2.0F + this.startX, rectangleF.getHeight() - headOffset + this.startY);
                break;
        }

        // Each segment joins consecutive vertices and the tenth returns from point 9 to point 0,
        // so close() finishes a single ten-sided figure.
        graphicsPath.addLine(points[0], points[1]);
        graphicsPath.addLine(points[1], points[2]);
        graphicsPath.addLine(points[2], points[3]);
        graphicsPath.addLine(points[3], points[4]);
        graphicsPath.addLine(points[4], points[5]);
        graphicsPath.addLine(points[5], points[6]);
        graphicsPath.addLine(points[6], points[7]);
        graphicsPath.addLine(points[7], points[8]);
        graphicsPath.addLine(points[8], points[9]);
        graphicsPath.addLine(points[9], points[0]);
        graphicsPath.close();
        return graphicsPath;
    }
}
