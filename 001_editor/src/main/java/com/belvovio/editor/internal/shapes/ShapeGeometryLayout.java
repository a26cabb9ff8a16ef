/*
 * Draws one fixed preset shape by passing constant vertex, flag and guide tables, plus up to three
 * adjustment values taken from the shape, to ShapeGeometry2. That geometry is then rendered
 * through AutoShape2 with the shape's position, line, fill, rotation and flips.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

import com.belvovio.editor.internal.vendor.cells.shapes.platform.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.graphics.RectF;

class ShapeGeometryLayout extends ShapeTransformer
{
    /**
     * Constant vertex table shared by every instance. It is passed unchanged to ShapeGeometry2
     * together with PRESET_FLAGS and PRESET_SEGMENTS.
     */
    static final PathPoint[] PRESET_VERTICES = { 
            new PathPoint(0, 0), 
            new PathPoint(Integer.MIN_VALUE, 0), 
            new PathPoint(-2147483647, -2147483646), 
            new PathPoint(-2147483647, -2147483645), 
            new PathPoint(-2147483647, -2147483644), 
            new PathPoint(-2147483643, -2147483642), 
            new PathPoint(-2147483641, -2147483642), 
            new PathPoint(-2147483640, -2147483642), 
            new PathPoint(-2147483639, -2147483638), 
            new PathPoint(-2147483639, -2147483637), 
            new PathPoint(-2147483639, -2147483636), 
            new PathPoint(-2147483635, 21600), 
            new PathPoint(21600, 21600) };

    static final int[] PRESET_FLAGS = { 8196, 32768 };

    /**
     * Several guide entries reference the values 327, 328 and 329, the same ids that draw reads
     * from the shape's adjustments.
     */
    static final ShapeGuide[] PRESET_SEGMENTS = { new ShapeGuide(8193, 327, 1, 2), 
            new ShapeGuide(8192, 327, 0, 0), 
            new ShapeGuide(8193, 328, 1, 4), 
            new ShapeGuide(8193, 328, 1, 2), 
            new ShapeGuide(8193, 328, 3, 4), 

            new ShapeGuide(24578, 1031, 327, 0), 
            new ShapeGuide(8192, 328, 0, 0), 
            new ShapeGuide(24578, 327, 329, 0), 
            new ShapeGuide(24578, 1031, 329, 0), 
            new ShapeGuide(8192, 329, 0, 0), 
            new ShapeGuide(24578, 328, 1035, 0), 
            new ShapeGuide(8194, 328, 21600, 0), 
            new ShapeGuide(8194, 1035, 21600, 0), 
            new ShapeGuide(8194, 329, 21600, 0) };

    static final PathPoint[] EMPTY_VERTICES = new PathPoint[0];

    /**
     * Adjustment values for ids 327, 328 and 329, in that order. They stay zero when the shape has
     * no adjustments.
     */
    private int[] formatIds = { 0, 0, 0 };

    ShapeGeometryLayout(DrawingCanvas context, float zoom, float resolution, ShapeOptions options) {
        super(context, zoom, resolution, options);
    }

    @Override
    void draw() throws Exception
    {
        // Position and size are truncated to whole numbers, so a left of 10.9 becomes 10.
        int x = (int)this.shape.getLeft();
        int y = (int)this.shape.getTop();
        int width = (int)this.shape.getWidth();
        int height = (int)this.shape.getHeight();
        RectF fillBounds = new RectF(x, y, width, height);

        ArrayList adjustures = this.shape.adjustments.items;
        if (adjustures.size() > 0) {
            int f327 = 0;
            int f328 = 0;
            int f329 = 0;

            // Once any adjustment exists, ids that are absent become 0, and a repeated id keeps
            // the last value in the list.
            for (ShapeAdjustment sa : (ArrayList<ShapeAdjustment>) adjustures) {
                if (sa.getId() == 327) {
                    f327 = AdjustValueConverter.toInt(sa.getValue());
                }
                if (sa.getId() == 328) {
                    f328 = AdjustValueConverter.toInt(sa.getValue());
                }
                if (sa.getId() == 329) {
                    f329 = AdjustValueConverter.toInt(sa.getValue());
                }

            }

            this.formatIds = new int[] { f327, f328, f329 };
        }

        // The passed 21600 matches the largest literal coordinate in PRESET_VERTICES.
        ShapeGeometry2 geometry = new ShapeGeometry2(PRESET_VERTICES, PRESET_FLAGS, PRESET_SEGMENTS, this.formatIds, null, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, EMPTY_VERTICES);
        AutoShape2 shapePart = new AutoShape2(40, x, y, width, height, this.shape.getLine().getColor(), this.shape.getLine().getWeight(), this.shape.getFill().getColor(), geometry);

        shapePart.setRotation(this.shape.getRotation());
        shapePart.setFlipX(this.shape.isFlippedX());
        shapePart.setFlipY(this.shape.isFlippedY());

        shapePart.draw(this.graphics, this.shape, fillBounds);
    }
}
