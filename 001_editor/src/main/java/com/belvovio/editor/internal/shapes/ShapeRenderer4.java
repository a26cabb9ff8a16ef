/*
 * Draws a rectangle-like auto shape whose outline, glue points and text area are fixed in a 21600
 * by 21600 unit space. draw reads the shape's bounds and replaces the default adjust values with
 * any adjustments found. It then builds a ShapeGeometry2 from the static tables and hands it to
 * AutoShape2 for painting. Finally it draws the shape's content and restores the graphics state.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.spreadsheet.engine.shapes.runtime.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.spreadsheet.engine.shapes.runtime.system.drawing.graphics.GraphicsState;
import com.belvovio.editor.internal.c.a.c.Color;

class ShapeRenderer4 extends BaseGeometry {
    /**
     * Defaults used when the shape has no adjustments. draw overwrites this field, so values from
     * one draw carry over to later draws that find no adjustments.
     */
    private int[] adjustValues = new int[]{-1800, 24300, -1800, 4050};

    ShapeRenderer4(DrawingCanvas canvas, float x, float y, ShapeOptions shapeOptions) {
        super(canvas, x, y, shapeOptions);
    }

    @Override
    void draw() throws Exception {
        // Bounds are truncated to whole units before drawing.
        int rectLeft = (int) this.shape.getLeft();
        int rectTop = (int) this.shape.getTop();
        int rectWidth = (int) this.shape.getWidth();
        int rectHeight = (int) this.shape.getHeight();
        RectF rectF = new RectF(rectLeft, rectTop, rectWidth, rectHeight);
        GraphicsState state = this.graphics.saveState();
        this.graphics.setOption(4, true);
        int textLeft = -1800;
        int textTop = 24300;
        int textRight = -1800;
        int textBottom = 4050;
        // When any adjustments exist, all four values are rebuilt, and each keeps its default
        // unless an adjustment with its id is present.
        if (this.shape.adjustments.items.size() > 0) {
            // Adjust values are stored under property ids 327..330
            for (ShapeAdjustment adjustment : (Iterable<ShapeAdjustment>) this.shape.adjustments.items) {
                if (adjustment.getId() == 327) {
                    textLeft = AdjustValueConverter.toInt(adjustment.getValue());
                }
                if (adjustment.getId() == 328) {
                    textTop = AdjustValueConverter.toInt(adjustment.getValue());
                }
                if (adjustment.getId() == 329) {
                    textRight = AdjustValueConverter.toInt(adjustment.getValue());
                }
                if (adjustment.getId() == 330) {
                    textBottom = AdjustValueConverter.toInt(adjustment.getValue());
                }
            }
            int[] values = new int[4];
            values[0] = textLeft;
            values[1] = textTop;
            values[2] = textRight;
            values[3] = textBottom;
            this.adjustValues = values;
        }
        ShapeGeometry2 shapeGeometry2 = new ShapeGeometry2(vertices, segmentInfo, guides, adjustValues, textRects, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, glueSites);
        // A shape with fill information is always filled white.
        if (this.shape.getFill().hasFillInfo()) {
            this.shape.getFill().setFillColor(Color.getWhite());
        }
        AutoShape2 autoShape2 = new AutoShape2(180, rectLeft, rectTop, rectWidth, rectHeight, this.shape.getLine().getColor(), this.shape.getLine().getWeight(), this.shape.getFill().getFillColor(), shapeGeometry2);
        autoShape2.setRotation(this.shape.getRotation());
        autoShape2.draw(this.graphics, this.shape, rectF);
        super.drawContent();
        // Restoring the saved state undoes the option set above for later drawing.
        this.graphics.restoreState(state);
    }

    /**
     * The first five points trace the square's outline from corner to corner and back to the
     * origin.
     */
    static final PathPoint[] vertices = new PathPoint[]{new PathPoint(0, 0), new PathPoint(21600, 0), new PathPoint(21600, 21600), new PathPoint(0, 21600), new PathPoint(0, 0), new PathPoint(Integer.MIN_VALUE, -2147483647), new PathPoint(-2147483646, -2147483645)};
    static final int[] segmentInfo = new int[]{4, 24576, 32768, 1, 43520, 32768};
    /**
     * The first four glue points are the midpoints of the four edges.
     */
    static final PathPoint[] glueSites = new PathPoint[]{new PathPoint(10800, 0), new PathPoint(0, 10800), new PathPoint(10800, 21600), new PathPoint(21600, 10800), new PathPoint(Integer.MIN_VALUE, -2147483647)};
    static final ShapeGuide[] guides = new ShapeGuide[]{new ShapeGuide(8192, 327, 0, 0), new ShapeGuide(8192, 328, 0, 0), new ShapeGuide(8192, 329, 0, 0), new ShapeGuide(8192, 330, 0, 0), new ShapeGuide(8192, 331, 0, 0), new ShapeGuide(8192, 332, 0, 0), new ShapeGuide(8192, 333, 0, 0), new ShapeGuide(8192, 334, 0, 0)};
    /**
     * A single text rectangle covers the whole square.
     */
    static final ChartPointPair[] textRects = new ChartPointPair[]{new ChartPointPair(0, 0, 21600, 21600)};
}
