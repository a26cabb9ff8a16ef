/*
 * Draws a shape whose outline comes from fixed path, command and guide tables combined with three
 * adjustable sizes. draw reads the shape's bounds, sets the sizes from any adjustment values and
 * builds a ShapeGeometry2 from the tables and sizes. It renders that geometry with a
 * ShapeRenderer2, then draws the shape's content through the base class. The graphics state is
 * saved first and restored last, so the rendering hint set here does not outlast the call.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.platform.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.c.a.c.Color;

class PlotAreaLayout extends ShapeTransformer
{
    /**
     * The static tables are shared by all instances and passed together into the ShapeGeometry2
     * built by draw, so changing an entry changes the geometry of every shape drawn here.
     */
    static final PathPoint LAYOUT_POINTS[] = {
        new PathPoint(0, 0), new PathPoint(43200, 0x80000005), new PathPoint(21600, 0), new PathPoint(0x8000000d, 0x8000000f), new PathPoint(0, 0x80000006), new PathPoint(43200, 0x8000000e), new PathPoint(0x8000000d, 0x8000000f), new PathPoint(21600, 0x80000006), new PathPoint(21600, 0), new PathPoint(0, 0), 
        new PathPoint(43200, 0x80000005), new PathPoint(0, 0x80000009), new PathPoint(0x80000002, 0x8000000b), new PathPoint(0x80000002, 0x80000011), new PathPoint(21600, 0x80000013), new PathPoint(0x80000002, 0x80000012), new PathPoint(0x80000002, 0x80000010), new PathPoint(0, 0x80000006), new PathPoint(43200, 0x8000000e), new PathPoint(0x80000002, 0x80000010), 
        new PathPoint(0, 0x80000008), new PathPoint(0, 0x80000009)
    };
    static final int LAYOUT_CODES[] = {
        41732, 42244, 1, 24576, 32770, 41732, 4, 42244, 1, 24576, 
        32768
    };
    static final ShapeGuide LAYOUT_RULES[] = {
        new ShapeGuide(8192, 327, 0, 0), new ShapeGuide(8192, 328, 0, 0), new ShapeGuide(8192, 329, 0, 0), new ShapeGuide(32768, 21600, 0, 328), new ShapeGuide(32768, 21600, 0, 329), new ShapeGuide(24576, 327, 1027, 0), new ShapeGuide(57344, 328, 328, 1031), new ShapeGuide(8192, 327, 21600, 0), new ShapeGuide(24576, 1033, 1030, 0), new ShapeGuide(8193, 1029, 1, 2), 
        new ShapeGuide(40975, 1028, 21600, 1033), new ShapeGuide(24576, 1034, 1033, 0), new ShapeGuide(24591, 1030, 1029, 21600), new ShapeGuide(32768, 21600, 0, 1036), new ShapeGuide(24576, 1029, 1030, 0), new ShapeGuide(8193, 1038, 1, 2), new ShapeGuide(24576, 1035, 1030, 0), new ShapeGuide(40960, 1035, 0, 1027), new ShapeGuide(24576, 1040, 1027, 0), new ShapeGuide(24576, 1039, 1033, 0), 
        new ShapeGuide(8193, 327, 2, 7), new ShapeGuide(40960, 328, 0, 1044), new ShapeGuide(8193, 1030, 1, 2)
    };
    /**
     * Defaults for the three sizes. draw replaces this array whenever the shape has adjustments,
     * and the replacement stays in use for later draw calls that have none.
     */
    private int sizes[] = {
        13000, 19400, 14400
    };
    static final ChartPointPair GAP_RULES[] = {
        new ChartPointPair(2900, 0x80000014, 18700, 0x80000015)
    };
    static final PathPoint ALT_POINTS[] = {
        new PathPoint(0, 0x8000000f), new PathPoint(0x80000002, 0x80000012), new PathPoint(21600, 0x80000013), new PathPoint(0x80000002, 0x80000011), new PathPoint(21600, 0x80000016)
    };

    PlotAreaLayout(DrawingCanvas parent, float xStart, float yStart, ShapeOptions properties)
    {
        super(parent, xStart, yStart, properties);
    }

    @Override
    void draw()
        throws Exception
    {
        // Bounds are truncated to whole units before they are used for both the region and the
        // renderer.
        int left = (int)shape.getLeft();
        int top = (int)shape.getTop();
        int width = (int)shape.getWidth();
        int height = (int)shape.getHeight();
        com.belvovio.editor.internal.graphics.RectF region = new com.belvovio.editor.internal.graphics.RectF(left, top, width, height);
        com.belvovio.editor.internal.shapes.platform.system.drawing.geometry.GraphicsState state = graphics.saveState();
        graphics.setRenderHint(4, true);
        int max0 = 0;
        int max1 = 0;
        int max2 = 0;
        // With no adjustments, the current sizes are used unchanged.
        if(shape.adjustments.values.size() > 0)
        {
            switch(shape.adjustments.values.size())
            {
            // With one adjustment, its guide id picks the slot: 327 sets the first size, 328 the
            // second and any other id the third. The other two slots get 13000, 19400 or 14400.
            case 1:
                if(((ShapeAdjustment)shape.adjustments.values.get(0)).getGuideId() == 327)
                {
                    // Each adjustment value passes through AdjustValueConverter.adjust before it
                    // becomes a size.
                    max0 = AdjustValueConverter.adjust(((ShapeAdjustment)shape.adjustments.values.get(0)).getValue());
                    max1 = 19400;
                    max2 = 14400;
                } else
                if(((ShapeAdjustment)shape.adjustments.values.get(0)).getGuideId() == 328)
                {
                    max0 = 13000;
                    max1 = AdjustValueConverter.adjust(((ShapeAdjustment)shape.adjustments.values.get(0)).getValue());
                    max2 = 14400;
                } else
                {
                    max0 = 13000;
                    max1 = 19400;
                    max2 = AdjustValueConverter.adjust(((ShapeAdjustment)shape.adjustments.values.get(0)).getValue());
                }
                break;

            // Two adjustments are matched only as the ordered pairs 327 then 328, 327 then 329, or
            // 328 then 329, and the slot left out gets its default.
            case 2:
                if(((ShapeAdjustment)shape.adjustments.values.get(0)).getGuideId() == 327 && ((ShapeAdjustment)shape.adjustments.values.get(1)).getGuideId() == 328)
                {
                    max0 = AdjustValueConverter.adjust(((ShapeAdjustment)shape.adjustments.values.get(0)).getValue());
                    max1 = AdjustValueConverter.adjust(((ShapeAdjustment)shape.adjustments.values.get(1)).getValue());
                    max2 = 14400;
                } else
                if(((ShapeAdjustment)shape.adjustments.values.get(0)).getGuideId() == 327 && ((ShapeAdjustment)shape.adjustments.values.get(1)).getGuideId() == 329)
                {
                    max0 = AdjustValueConverter.adjust(((ShapeAdjustment)shape.adjustments.values.get(0)).getValue());
                    max1 = 19400;
                    max2 = AdjustValueConverter.adjust(((ShapeAdjustment)shape.adjustments.values.get(1)).getValue());
                } else
                if(((ShapeAdjustment)shape.adjustments.values.get(0)).getGuideId() == 328 && ((ShapeAdjustment)shape.adjustments.values.get(1)).getGuideId() == 329)
                {
                    max0 = 13000;
                    max1 = AdjustValueConverter.adjust(((ShapeAdjustment)shape.adjustments.values.get(0)).getValue());
                    max2 = AdjustValueConverter.adjust(((ShapeAdjustment)shape.adjustments.values.get(1)).getValue());
                }
                break;

            // Three adjustments fill the sizes by position, without looking at guide ids.
            case 3:
                max0 = AdjustValueConverter.adjust(((ShapeAdjustment)shape.adjustments.values.get(0)).getValue());
                max1 = AdjustValueConverter.adjust(((ShapeAdjustment)shape.adjustments.values.get(1)).getValue());
                max2 = AdjustValueConverter.adjust(((ShapeAdjustment)shape.adjustments.values.get(2)).getValue());
                break;

            // Four or more adjustments are ignored, and the defaults are used.
            default:
                max0 = 13000;
                max1 = 19400;
                max2 = 14400;
                break;
            }
            sizes = (new int[] {
                max0, max1, max2
            });
        }
        ShapeGeometry2 geom = new ShapeGeometry2(LAYOUT_POINTS, LAYOUT_CODES, LAYOUT_RULES, sizes, GAP_RULES, 21600, 21600, 0x80000000, 0x80000000, ALT_POINTS);
        // When the fill carries fill information, its colour is set to white before the renderer
        // reads getFillColor.
        if(shape.getFill().hasFillInfo())
            shape.getFill().setFillColor(Color.getWhite());
        ShapeRenderer2 ren = new ShapeRenderer2(102, left, top, width, height, shape.getLine().getWidth(), shape.getLine().getColor(), shape.getFill().getFillColor(), geom);
        ren.setRotation(shape.getRotation());
        ren.draw(graphics, shape, region);
        // The content is drawn after the outline so it paints over it, and before the state is
        // restored.
        super.drawContent();
        graphics.restoreState(state);
    }
}
