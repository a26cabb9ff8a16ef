/*
 * Draws a preset shape from fixed point and guide tables, passing a 21600 by 21600 extent to the
 * geometry. draw reads up to three adjust values from the shape, each replacing one of the
 * defaults 13000, 19400 and 7200, and hands them with the static tables to a ShapeGeometry2. A
 * ShapeRenderer2 then paints that geometry into the shape's bounds using its outline colour and
 * weight and its fill colour, which becomes white when automatic. After that the base class draws
 * the shape's content, and the graphics state saved at the start is restored.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.common.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.state.GraphicsState;
import com.belvovio.editor.internal.c.a.c.Color;

class PageSetupLayout extends BaseGeometry
{
    /**
     * Point table passed as the geometry's last argument; its values, including those near
     * Integer.MIN_VALUE, are handed on unchanged for ShapeGeometry2 to interpret.
     */
    static final PathPoint[] insetPairs = new PathPoint[] { new PathPoint(0, -2147483626), new PathPoint(-2147483646, -2147483631), new PathPoint(0, -2147483629), new PathPoint(-2147483646, -2147483630), new PathPoint(21600, -2147483633) };

    static final ChartPointPair[] margins = new ChartPointPair[] { new ChartPointPair(2900, -2147483628, 18700, -2147483627) };

    /**
     * Adjust values in the order header, footer, margin; draw replaces this array only when the
     * shape has adjustments, so a later draw without any reuses the last values set.
     */
    private int[] defaultPadding = new int[] { (int)13000, (int)19400, (int)7200 };

    /**
     * Guide table passed to ShapeGeometry2; its operands include the ids 327, 328 and 329 that
     * draw matches against adjust values.
     */
    static final ShapeGuide[] cellStyles = new ShapeGuide[] { new ShapeGuide((int)8192, (int)327, 0, 0), new ShapeGuide((int)8192, (int)328, 0, 0), new ShapeGuide((int)8192, (int)329, 0, 0), new ShapeGuide((int)32768, (int)21600, 0, 328), new ShapeGuide((int)8192, (int)329, 0, 0), new ShapeGuide((int)24576, (int)327, 1027, 0), new ShapeGuide((int)57344, (int)328, 328, 1031), new ShapeGuide((int)8192, (int)327, 21600, 0), new ShapeGuide((int)24576, (int)1033, 1030, 0), new ShapeGuide((int)8193, (int)1029, 1, 2), new ShapeGuide((int)40975, (int)1028, 21600, 1033), new ShapeGuide((int)24576, (int)1034, 1033, 0), new ShapeGuide((int)24591, (int)1030, 1029, 21600), new ShapeGuide((int)32768, (int)21600, 0, 1036), new ShapeGuide((int)24576, (int)1029, 1030, 0), new ShapeGuide((int)8193, (int)1038, 1, 2), new ShapeGuide((int)24576, (int)1035, 1030, 0), new ShapeGuide((int)40960, (int)1035, 0, 1027), new ShapeGuide((int)24576, (int)1040, 1027, 0), new ShapeGuide((int)24576, (int)1039, 1033, 0), new ShapeGuide((int)8193, (int)327, 2, 7), new ShapeGuide((int)40960, (int)328, 0, 1044), new ShapeGuide((int)8193, (int)1030, 1, 2) };

    static final int[] styleFlags = new int[] { 42244, 1, 41732, 1, 24576, 32770, 42244, 4, 41732, 24576, 32768 };

    static final PathPoint[] rangePairs = new PathPoint[] { new PathPoint(-21600, 0), new PathPoint(21600, -2147483643), new PathPoint(0, 0), new PathPoint(21600, -2147483639), new PathPoint(21600, -2147483640), new PathPoint(-21600, -2147483642), new PathPoint(21600, -2147483634), new PathPoint(21600, -2147483640), new PathPoint(0, -2147483642), new PathPoint(0, 0), new PathPoint(-21600, 0), new PathPoint(21600, -2147483643), new PathPoint(-2147483636, -2147483633), new PathPoint(-2147483646, -2147483637), new PathPoint(-2147483646, -2147483631), new PathPoint(0, -2147483629), new PathPoint(-2147483646, -2147483630), new PathPoint(-2147483646, -2147483632), new PathPoint(-21600, -2147483642), new PathPoint(21600, -2147483634), new PathPoint(-2147483646, -2147483632), new PathPoint(-2147483636, -2147483633) };

    PageSetupLayout(DrawingCanvas canvas, float left, float top, ShapeOptions shape)
    {
        super(canvas, left, top, shape);
    }

    @Override
    void draw() throws Exception
    {
        // Edges are truncated to int before the bounds and renderer are built, dropping any
        // fractional part.
        int left = (int)shape.getLeft();
        int top = (int)shape.getTop();
        int right = (int)shape.getRight();
        int bottom = (int)shape.getBottom();
        RectF bounds = new RectF(left, top, right, bottom);
        // Saved here and restored after drawContent, so option 4 switched on below does not stay
        // on once this shape has been drawn.
        GraphicsState saveState = graphics.saveState();
        graphics.setOption(4, true);
        int headerHeight = (int)0;
        int footerHeight = (int)0;
        int margin = (int)0;
        // adjust values replace the defaults, matched by their property id
        if (shape.adjustments.values.size() > 0)
        {
            switch (shape.adjustments.values.size())
            {
                // With one value its id picks the slot: 327 sets the header, 328 the footer, and
                // any other id the margin. For example, a single id 328 value of 5000 gives 13000,
                // 5000, 7200.
                case 1:
                    if (((ShapeAdjustment)shape.adjustments.values.get(0)).getId() == 327)
                    {
                        headerHeight = AdjustValueConverter.toInt(((ShapeAdjustment)shape.adjustments.values.get(0)).getValue());
                        footerHeight = (int)19400;
                        margin = (int)7200;
                    }
                    else if (((ShapeAdjustment)shape.adjustments.values.get(0)).getId() == 328)
                    {
                        headerHeight = (int)13000;
                        footerHeight = AdjustValueConverter.toInt(((ShapeAdjustment)shape.adjustments.values.get(0)).getValue());
                        margin = (int)7200;
                    }
                    else
                    {
                        headerHeight = (int)13000;
                        footerHeight = (int)19400;
                        margin = AdjustValueConverter.toInt(((ShapeAdjustment)shape.adjustments.values.get(0)).getValue());
                    }
                    break;
                case 2:
                    // With two values only the ordered id pairs 327/328, 327/329 and 328/329 are
                    // recognised, and the slot not covered keeps its default.
                    if (((ShapeAdjustment)shape.adjustments.values.get(0)).getId() == 327 && ((ShapeAdjustment)shape.adjustments.values.get(1)).getId() == 328)
                    {
                        headerHeight = AdjustValueConverter.toInt(((ShapeAdjustment)shape.adjustments.values.get(0)).getValue());
                        footerHeight = AdjustValueConverter.toInt(((ShapeAdjustment)shape.adjustments.values.get(1)).getValue());
                        margin = (int)7200;
                    }
                    else if (((ShapeAdjustment)shape.adjustments.values.get(0)).getId() == 327 && ((ShapeAdjustment)shape.adjustments.values.get(1)).getId() == 329)
                    {
                        headerHeight = AdjustValueConverter.toInt(((ShapeAdjustment)shape.adjustments.values.get(0)).getValue());
                        footerHeight = (int)19400;
                        margin = AdjustValueConverter.toInt(((ShapeAdjustment)shape.adjustments.values.get(1)).getValue());
                    }
                    else if (((ShapeAdjustment)shape.adjustments.values.get(0)).getId() == 328 && ((ShapeAdjustment)shape.adjustments.values.get(1)).getId() == 329)
                    {
                        headerHeight = (int)13000;
                        footerHeight = AdjustValueConverter.toInt(((ShapeAdjustment)shape.adjustments.values.get(0)).getValue());
                        margin = AdjustValueConverter.toInt(((ShapeAdjustment)shape.adjustments.values.get(1)).getValue());
                    }
                    break;
                case 3:
                    // Three values are taken by position, first to header, second to footer, third
                    // to margin, without checking their ids.
                    headerHeight = AdjustValueConverter.toInt(((ShapeAdjustment)shape.adjustments.values.get(0)).getValue());
                    footerHeight = AdjustValueConverter.toInt(((ShapeAdjustment)shape.adjustments.values.get(1)).getValue());
                    margin = AdjustValueConverter.toInt(((ShapeAdjustment)shape.adjustments.values.get(2)).getValue());
                    break;
                default:
                    // Four or more values are all ignored and the defaults are used.
                    headerHeight = (int)13000;
                    footerHeight = (int)19400;
                    margin = (int)7200;
                    break;
            }
            defaultPadding = new int[] { headerHeight, footerHeight, margin };
        }
        // Only defaultPadding varies between draws; the tables, the 21600 extents and the two
        // Integer.MIN_VALUE arguments are fixed.
        ShapeGeometry2 geometry = new ShapeGeometry2(rangePairs, styleFlags, cellStyles, defaultPadding, margins, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, insetPairs);
        // The automatic fill is replaced on the shape object itself, so the white colour stays on
        // the shape after this draw.
        if (shape.getFill().isAutomatic())
        {
            shape.getFill().setColor(Color.getWhite());
        }
        // The renderer receives the integer edges, the outline colour and weight, and the fill
        // colour read after any change to white above.
        ShapeRenderer2 renderer = new ShapeRenderer2((int)103, left, top, right, bottom, shape.getOutline().getColor(), shape.getOutline().getWeight(), shape.getFill().getColor(), geometry);
        renderer.setProperties(shape.getProperties());
        // Geometry is painted before drawContent, so the content lands on top of the outline and
        // fill.
        renderer.draw(graphics, shape, bounds);
        super.drawContent();
        graphics.restoreState(saveState);
    }
}
