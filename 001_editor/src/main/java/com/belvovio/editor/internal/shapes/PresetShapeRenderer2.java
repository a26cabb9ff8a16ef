/*
 * Draws one preset shape from fixed geometry tables in a 21600 by 21600 coordinate space. draw
 * reads up to eight adjustment values from the shape by id and builds a ShapeGeometry2 from the
 * static tables and those adjustments. It passes the geometry to a ShapeRenderer2 together with
 * the shape's line color, line weight and fill color. The graphics state is saved before drawing
 * and restored after the shape and its content are drawn.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.port.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.shapes.port.system.drawing.drawing2d.GraphicsState;
import com.belvovio.editor.internal.c.a.c.Color;

class PresetShapeRenderer2 extends BaseGeometry
{
    static final PathPoint[] presetVertices = {
            new PathPoint(0, 0),
            new PathPoint(21600, 0),
            new PathPoint(21600, 21600),
            new PathPoint(0, 21600),
            new PathPoint(0, 0),
            new PathPoint(0x80000000, 0x80000001),
            new PathPoint(0x80000002, 0x80000003),
            new PathPoint(0x80000004, 0x80000005),
            new PathPoint(0x80000006, 0x80000007),
            new PathPoint(0x80000006, 0),
            new PathPoint(0x80000006, 21600),
    };
    static final int[] presetFlags = {0x04, 0x6000, 0x8010, 0x03, 0xaa00, 0x8000, 0x01, 0xaa00, 0x8023};
    static final PathPoint[] presetConnections = new PathPoint[]{new PathPoint(10800, 0), new PathPoint(0, 10800), new PathPoint(10800, 21600), new PathPoint(21600, 10800), new PathPoint(0x80000000, 0x80000001)};
    /**
     * Guide ids 0x147 through 0x14e are the same ids that draw looks for among the shape's
     * adjustments.
     */
    static final ShapeGuide[] presetProperties = {
            new ShapeGuide(0x2000, 0x147, 0, 0),
            new ShapeGuide(0x2000, 0x148, 0, 0),
            new ShapeGuide(0x2000, 0x149, 0, 0),
            new ShapeGuide(0x2000, 0x14a, 0, 0),
            new ShapeGuide(0x2000, 0x14b, 0, 0),
            new ShapeGuide(0x2000, 0x14c, 0, 0),
            new ShapeGuide(0x2000, 0x14d, 0, 0),
            new ShapeGuide(0x2000, 0x14e, 0, 0)
    };
    /**
     * This is instance state. draw replaces it whenever the shape has adjustments, so the new
     * values stay in place for later draws of this renderer.
     */
    private int[] defaultAdjustments = {23400, 24400, 25200, 21600, 25200, 4050, 23400, 4050};
    static final ChartPointPair[] presetPaths = new ChartPointPair[]{new ChartPointPair(0, 0, 21600, 21600)};

    PresetShapeRenderer2(DrawingCanvas canvas, float x, float y, ShapeOptions shapeOptions)
    {
        super(canvas, x, y, shapeOptions);
    }

    @Override
    void draw() throws Exception
    {
        // The casts truncate fractional positions and sizes toward zero, e.g. a left edge of 10.7
        // becomes 10.
        int x = (int) shape.getLeft();
        int y = (int) shape.getTop();
        int width = (int) shape.getWidth();
        int height = (int) shape.getHeight();
        RectF bounds = new RectF(x, y, width, height);
        GraphicsState gs = graphics.saveState();
        graphics.setMode(4, true);
        // These start values equal defaultAdjustments in decimal (0x5b68 is 23400, 0x5f50 is
        // 24400, 0x6270 is 25200, 0x5460 is 21600, 0xfd2 is 4050). So any id absent from the shape
        // keeps its default.
        int adj1 = 0x5b68;
        int adj2 = 0x5f50;
        int adj3 = 0x6270;
        int adj4 = 0x5460;
        int adj5 = 0x6270;
        int adj6 = 0xfd2;
        int adj7 = 0x5b68;
        int adj8 = 0xfd2;
        if (shape.adjustments.items.size() > 0)
        {
            // Ids outside 0x147..0x14e are ignored. If an id appears twice, the later value wins.
            for (ShapeAdjustment sa : (Iterable<ShapeAdjustment>) shape.adjustments.items)
            {
                if (sa.getId() == 0x147)
                    adj1 = AdjustValueConverter.toInt(sa.getValue());
                if (sa.getId() == 0x148)
                    adj2 = AdjustValueConverter.toInt(sa.getValue());
                if (sa.getId() == 0x149)
                    adj3 = AdjustValueConverter.toInt(sa.getValue());
                if (sa.getId() == 0x14a)
                    adj4 = AdjustValueConverter.toInt(sa.getValue());
                if (sa.getId() == 0x14b)
                    adj5 = AdjustValueConverter.toInt(sa.getValue());
                if (sa.getId() == 0x14c)
                    adj6 = AdjustValueConverter.toInt(sa.getValue());
                if (sa.getId() == 0x14d)
                    adj7 = AdjustValueConverter.toInt(sa.getValue());
                if (sa.getId() == 0x14e)
                    adj8 = AdjustValueConverter.toInt(sa.getValue());
            }
            defaultAdjustments = new int[]{adj1, adj2, adj3, adj4, adj5, adj6, adj7, adj8};
        }
        ShapeGeometry2 sg = new ShapeGeometry2(presetVertices, presetFlags, presetProperties, defaultAdjustments, presetPaths, 21600, 21600, 0x80000000, 0x80000000, presetConnections);
        // Sets white on the shape's own fill before the renderer reads its color, so the change
        // stays on the shape after drawing.
        if (shape.getFill().isEmpty())
            shape.getFill().setColor(Color.getWhite());
        ShapeRenderer2 sr = new ShapeRenderer2(46, x, y, width, height, shape.getLine().getColor(), shape.getLine().getWeight(), shape.getFill().getColor(), sg);
        sr.setRotation(shape.getRotation());
        sr.draw(graphics, shape, bounds);
        // Content is drawn after the shape, while the mode set above is still active and before
        // the saved state is restored.
        super.drawContent();
        graphics.restoreState(gs);
    }
}
