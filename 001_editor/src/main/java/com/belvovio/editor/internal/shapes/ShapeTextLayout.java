/*
 * Draws an autoshape whose geometry uses fixed static point, value and guide tables in a 21600 by
 * 21600 coordinate space. Two path-size values taken from adjustments 327 and 328 are the only
 * per-shape inputs. draw collects those values, builds the geometry and an AutoShape2 carrying the
 * shape's line, fill, rotation and flips, then draws it into a rectangle. That rectangle's left
 * edge moves right when the first adjustment is negative and the shape is not flipped
 * horizontally.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.cells.engine.shapes.runtime.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.graphics.RectF;
import java.util.ArrayList;

class ShapeTextLayout extends ShapeTransformer
{

    static final PathPoint[] adjustPoints = { new PathPoint(0, 0), new PathPoint(-2147483648, 0), new PathPoint(-2147483648, -2147483647), new PathPoint(21600, -2147483647), new PathPoint(21600, 21600) };
    static final int[] adjustValues = { 4, 32768 };
    static final PathPoint[] emptyPoints = new PathPoint[0];
    static final ShapeGuide[] guideList = { new ShapeGuide(8192, 327, 0, 0), new ShapeGuide(8192, 328, 0, 0) };
    private int[] pathSize;

    ShapeTextLayout(DrawingCanvas output, float offsetX, float offsetY, ShapeOptions options)
    {
        super(output, offsetX, offsetY, options);
        // 10800 is the midpoint of the 21600 range and is kept until draw finds adjustments.
        this.pathSize = new int[]{ 10800, 10800 };
    }

    @Override
    void draw() throws Exception
    {
        int width = 1;
        int height = 1;
        int nodeWidth = (int)this.shape.getWidth();
        int nodeHeight = (int)this.shape.getHeight();
        int firstAdjust = 10800, secondAdjust = 10800;
        ArrayList hasArg = this.shape.adjustments.items;

        // pathSize is replaced only when the shape has adjustments; otherwise whatever the field
        // already holds is used, including values left by an earlier draw.
        if (hasArg.size() > 0)
        {

            for (Object item : hasArg)
            {
                ShapeAdjustment adjustment = ((ShapeAdjustment) item);
                // Ids other than 327 and 328 are ignored, and if an id repeats, the later entry
                // wins.
                if (adjustment.getId() == 327) firstAdjust = AdjustValueConverter.toInt(adjustment.getValue());
                if (adjustment.getId() == 328) secondAdjust = AdjustValueConverter.toInt(adjustment.getValue());
            }
            this.pathSize = new int[]{ firstAdjust, secondAdjust };
        }
        ShapeGeometry2 shapeGeometry = new ShapeGeometry2(adjustPoints, adjustValues, guideList, this.pathSize, null, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, emptyPoints);
        // The shape is placed at (1, 1) using the node's truncated width and height.
        AutoShape2 autoShape1 = new AutoShape2(35, width, height, nodeWidth, nodeHeight, this.shape.getLine().getColor(), this.shape.getLine().getWidth(), this.shape.getFill().getColor(), shapeGeometry);
        autoShape1.setRotation(this.shape.getRotation());
        autoShape1.setFlipHorizontal(this.shape.isFlipHorizontal());
        autoShape1.setFlipVertical(this.shape.isFlipVertical());

        // Adjust values are in a 21600-unit coordinate space; a negative one shifts the text start.
        float textStart = 0.0F;
        if (!this.shape.isFlipHorizontal() && 0 > firstAdjust)
        {

            // For example, firstAdjust -5400 on a 200-wide node gives -200 × (-0.25) = 50, so the
            // text box starts 50 units in.
            textStart = -nodeWidth * ((float)firstAdjust / 21600.0F);
        }
        RectF rect = new RectF(textStart, height, nodeWidth, nodeHeight);
        autoShape1.draw(this.graphics, this.shape, rect);
    }
}
