/*
 * Draws an arc shape. It truncates the current shape's bounds to ints, then builds an AutoShape2
 * from those bounds, the fill and line colours, the line weight and a fixed path geometry. It
 * copies rotation and flips onto that object and lets it draw itself onto the graphics.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.graphics.RectF;

class ArcShapeDrawer extends ShapeTransformer {

    /**
     * Path points lie in a 0 to 21600 grid, matching the 21600 by 21600 extent passed to
     * ShapeGeometry2 in draw.
     */
    static final PathPoint[] ARC_POINTS = new PathPoint[]{
            new PathPoint(0, 0),
            new PathPoint(10800, 0),
            new PathPoint(21600, 10800),
            new PathPoint(21600, 21600)
    };

    static final int[] ARC_FLAGS = new int[]{
            8193,
            32768
    };

    static final PathPoint[] EMPTY_POINTS = new PathPoint[0];

    ArcShapeDrawer(DrawingCanvas drawingCanvas, float x, float y, ShapeOptions shapeOptions) {
        super(drawingCanvas, x, y, shapeOptions);
    }

    @Override
    void draw() throws Exception {
        int x = (int)shape.getX();
        int y = (int)shape.getY();
        int width = (int)shape.getWidth();
        int height = (int)shape.getHeight();
        RectF bounds = new RectF(x, y, width, height);

        ShapeGeometry2 geometry = new ShapeGeometry2(ARC_POINTS, ARC_FLAGS,
                null, null, null, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, EMPTY_POINTS);

        AutoShape2 result = new AutoShape2(37, x, y, width, height,
                shape.getFillStyle().getFillColor(),
                shape.getFillStyle().getLineColor(),
                shape.getLineStyle().getLineWeight(),
                geometry);
        // Rotation and flips are set after construction because the AutoShape2 constructor takes
        // only position, size, colours, weight and geometry.
        result.setRotation(shape.getRotation());
        result.setFlipX(shape.isFlipX());
        result.setFlipY(shape.isFlipY());

        result.draw(graphics, shape, bounds);
    }
}
