/*
 * Draws a chart frame as auto shape 41 from fixed static geometry tables in a 21600 by 21600
 * coordinate space. draw reads the shape's integer bounds and replaces four adjust values with the
 * shape's adjustments for ids 327 to 330. It then gives automatic fills white, and fits and draws
 * the auto shape and then the shape's content, all inside a saved graphics state.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.cells.core.shapes.port.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.cells.core.shapes.port.system.drawing.state.GraphicsState;
import com.belvovio.editor.internal.c.a.c.Color;

/**
 * Draws a chart shape as an auto shape with a fixed rectangular geometry.
 */
class ChartShape extends ShapeTransformer {

    /**
     * Path points in the 21600-unit geometry space; the first five close a rectangle around the
     * whole space.
     */
    static final PathPoint[] vertices =
            {
                    new PathPoint(0, 0), new PathPoint(21600, 0),
                    new PathPoint(21600, 21600), new PathPoint(0, 21600),
                    new PathPoint(0, 0), new PathPoint(-2147483648, -2147483647),
                    new PathPoint(-2147483646, -2147483645)
            };


    static final PathPoint[] adjustValueSets =
            {
                    new PathPoint(10800, 0), new PathPoint(0, 10800),
                    new PathPoint(10800, 21600), new PathPoint(21600, 10800),
                    new PathPoint(-2147483648, -2147483647)
            };

    static final int[] segmentInfo =
            {
                    4, 24576, 32784, 1,
                    43520, 32768
            };

    /**
     * There is one guide for each id from 327 to 334, but draw reads adjustments only for the
     * first four of these ids.
     */
    static final ShapeGuide[] guides =
            {
                    new ShapeGuide(8192, 327, 0, 0),
                    new ShapeGuide(8192, 328, 0, 0),
                    new ShapeGuide(8192, 329, 0, 0),
                    new ShapeGuide(8192, 330, 0, 0),
                    new ShapeGuide(8192, 331, 0, 0),
                    new ShapeGuide(8192, 332, 0, 0),
                    new ShapeGuide(8192, 333, 0, 0),
                    new ShapeGuide(8192, 334, 0, 0)
            };

    /**
     * These defaults match the local defaults in draw; the field is replaced only when the shape
     * has adjustments, and it is passed to ShapeGeometry2 either way.
     */
    private int[] adjustValues = {-8280, 24300, -1800, 4050};

    static final ChartPointPair[] textRects =
            {
                    new ChartPointPair(0, 0, 21600, 21600)
            };


    ChartShape(DrawingCanvas canvas, float offsetX, float offsetY, ShapeOptions options) {
        super(canvas, offsetX, offsetY, options);

    }

    @Override
    void draw()
            throws Exception {
        // Bounds are truncated to int for both the auto shape and the RectF passed to its draw.
        int left = (int) shape.getX();
        int top = (int) shape.getY();
        int width = (int) shape.getWidth();
        int height = (int) shape.getHeight();
        RectF rectF = new RectF(left,
                top,
                width,
                height);
        // The state saved here is restored after both the auto shape and the content are drawn,
        // which undoes the setOption change.
        GraphicsState state = graphics.save();
        graphics.setOption(4, true);
        Iterable adjustments = shape.geometry.adjustments;
        int i = -8280;
        int i2 = 24300;
        int i3 = -1800;
        int i4 = 4050;

        // A repeated id keeps its last value, and any id left unmatched keeps its default.
        if (shape.geometry.adjustments.size() > 0) {
            for (ShapeAdjustment shapeAdjustment : (Iterable<ShapeAdjustment>) adjustments) {
                if (shapeAdjustment.getId() == 327) {
                    i = AdjustValueConverter.toInt(shapeAdjustment.getValue());
                }
                if (shapeAdjustment.getId() == 328) {
                    i2 = AdjustValueConverter.toInt(shapeAdjustment.getValue());
                }
                if (shapeAdjustment.getId() == 329) {
                    i3 = AdjustValueConverter.toInt(shapeAdjustment.getValue());
                }
                if (shapeAdjustment.getId() == 330) {
                    i4 = AdjustValueConverter.toInt(shapeAdjustment.getValue());
                }
            }
            this.adjustValues = new int[]{i, i2, i3, i4};
        }

        ShapeGeometry2 shapeGeometry2 = new ShapeGeometry2(vertices, segmentInfo, guides,
                adjustValues, textRects, 21600, 21600, -2147483648,
                -2147483648, adjustValueSets);
        // An automatic fill gets white through the shape's own fill before that color is read for
        // the auto shape below.
        if (shape.getFill().isAutomatic()) {
            shape.getFill().setColor(Color.getWhite());
        }

        AutoShape2 autoShape = new AutoShape2(41, left,
                top, width, height, shape
                .getLine().getColor(), shape.getLine().getWeight(), shape
                .getFill().getColor(), shapeGeometry2);
        // Points are fitted to the shape's transform before drawing, and the base class then draws
        // the content on top.
        autoShape.fitPointsToBounds(shape.getTransform());
        autoShape.draw(graphics, shape, rectF);
        super.drawContent();
        graphics.restore(state);
    }
}
