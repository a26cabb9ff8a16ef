/*
 * Renders a rectangle with a three-segment line attached to it, then its text. Both renderShape
 * and drawHorizontal derive four points from the shape's adjust values or from built-in defaults,
 * find how far those points reach beyond the shape's box, and shift the box by that overshoot so
 * that the rectangle and the text land in the same place. The constructor sets a mirror transform
 * on the graphics according to flipMode before any drawing. renderShape fills the box when a fill
 * is present, draws the segments, and ends by calling drawHorizontal to place the text.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.shapes.runtime.system.AdjustValueConverter;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.shapes.util.drawing.Canvas;

class TextBoxRenderer extends BaseShape {
    TextBoxRenderer(DrawingCanvas parentCanvas, float parentXPos, float parentYPos, ShapeStyle shape) throws Exception
    {
        super(parentCanvas, parentXPos, parentYPos, shape);
        // Each case replaces any existing transform with a mirror inside the shape's bounds: 2
        // flips vertically (y becomes height - y), 3 flips both axes, and 4 flips horizontally (x
        // becomes width - x); other modes keep the current transform.
        switch(this.shape.flipMode)
        {
            case 2:
                Matrix2 m1;
                m1 = new Matrix2(1F, 0F, 0F, -1F, 0F, this.shape.getBounds().getHeight());
                this.graphics.resetTransform();
                this.graphics.multiplyTransform(m1);
                break;
            case 3:
                Matrix2 m2;
                m2 = new Matrix2(-1F, 0F, 0F, -1F, this.shape.getBounds().getWidth(), this.shape.getBounds().getHeight());
                this.graphics.resetTransform();
                this.graphics.multiplyTransform(m2);
                break;
            case 4:
                Matrix2 m3;
                m3 = new Matrix2(-1F, 0F, 0F, 1F, this.shape.getBounds().getWidth(), 0F);
                this.graphics.resetTransform();
                this.graphics.multiplyTransform(m3);
                break;
        }
    }
    
    @Override
    void renderShape() throws Exception
    {
        GeometryPath path = new GeometryPath();
        float posX = this.shape.getLeft();
        float posY = this.shape.getTop();
        float width = this.shape.getWidth();
        float height = this.shape.getHeight();
        float x1 = 0;
        float y1 = 0;
        float x2 = 0;
        float y2 = 0;
        float x3 = 0;
        float y3 = 0;
        float x4 = 0;
        float y4 = 0;
        float vertex1x = 0;
        float vertex1y = 0;
        float vertex2x = 0;
        float vertex2y = 0;
        float vertex3x = 0;
        float vertex3y = 0;
        float vertex4x = 0;
        float vertex4y = 0;
        // Adjust values are in hundred-thousandths of the shape size, with odd indices giving x
        // and even indices giving y; for example, a value of 50000 on a width of 200 gives x =
        // 100. A non-empty list must hold at least eight entries. A missing or empty list falls
        // back to default points, which lie left of the box (negative x), and the last of which
        // lies below it.
        if (this.shape.getAdjustValues() != null)
        {
            if (this.shape.getAdjustValues().values.size() > 0)
            {
                x1 = (AdjustValueConverter.toFloat(this.shape.getAdjustValues().values.get(1)) / 100000 * this.shape.getWidth());
                y1 = (AdjustValueConverter.toFloat(this.shape.getAdjustValues().values.get(0)) / 100000 * this.shape.getHeight());
                x2 = (AdjustValueConverter.toFloat(this.shape.getAdjustValues().values.get(3)) / 100000 * this.shape.getWidth());
                y2 = (AdjustValueConverter.toFloat(this.shape.getAdjustValues().values.get(2)) / 100000 * this.shape.getHeight());
                x3 = (AdjustValueConverter.toFloat(this.shape.getAdjustValues().values.get(5)) / 100000 * this.shape.getWidth());
                y3 = (AdjustValueConverter.toFloat(this.shape.getAdjustValues().values.get(4)) / 100000 * this.shape.getHeight());
                x4 = (AdjustValueConverter.toFloat(this.shape.getAdjustValues().values.get(7)) / 100000 * this.shape.getWidth());
                y4 = (AdjustValueConverter.toFloat(this.shape.getAdjustValues().values.get(6)) / 100000 * this.shape.getHeight());
            }
            else
            {
                x1 = (float)-0.08333 * this.shape.getWidth();
                y1 = (float)0.1875 * this.shape.getHeight();
                x2 = (float)-0.16667 * this.shape.getWidth();
                y2 = (float)0.1875 * this.shape.getHeight();
                x3 = (float)-0.16667 * this.shape.getWidth();
                y3 = 1 * this.shape.getHeight();
                x4 = (float)-0.08333 * this.shape.getWidth();
                y4 = (float)1.12963 * this.shape.getHeight();
            }
        }
        else
        {
            x1 = (float)-0.08333 * this.shape.getWidth();
            y1 = (float)0.1875 * this.shape.getHeight();
            x2 = (float)-0.16667 * this.shape.getWidth();
            y2 = (float)0.1875 * this.shape.getHeight();
            x3 = (float)-0.16667 * this.shape.getWidth();
            y3 = 1 * this.shape.getHeight();
            x4 = (float)-0.08333 * this.shape.getWidth();
            y4 = (float)1.12963 * this.shape.getHeight();
        }
        // vertex2x ends as the smallest of x1 to x4 and vertex4x as the largest, and the y values
        // are reduced the same way. With the defaults and width 120, the smallest x is about -20,
        // so x5 becomes about 20: the leftmost point then sits at posX and the box begins 20 to
        // its right.
        vertex1x = x3 > (x1 > x2 ? x2 : x1) ? (x1 > x2 ? x2 : x1) : x3;
        vertex2x = x4 > vertex1x ? vertex1x : x4;
        vertex3x = x3 < (x1 < x2 ? x2 : x1) ? (x1 < x2 ? x2 : x1) : x3;
        vertex4x = x4 < vertex3x ? vertex3x : x4;
        vertex1y = y3 > (y1 > y2 ? y2 : y1) ? (y1 > y2 ? y2 : y1) : y3;
        vertex2y = y4 > vertex1y ? vertex1y : y4;
        vertex3y = y3 < (y1 < y2 ? y2 : y1) ? (y1 < y2 ? y2 : y1) : y3;
        vertex4y = y4 < vertex3y ? vertex3y : y4;


        float x5 = 0;
        float x6 = 0;
        float y5 = 0;
        float y6 = 0;
        // x5 and y5 are how far the points reach left of and above the box, and x6 and y6 how far
        // they reach right of and below it; each stays 0 when there is no overshoot.
        if (vertex2x < 0)
        {
            x5 = -vertex2x;
        }
        if (vertex4x > width)
        {
            x6 = vertex4x - width;
        }
        if (vertex4y > height)
        {
            y6 = vertex4y - height;
        }
        if (vertex2y < 0)
        {
            y5 = -vertex2y;
        }
        // Both flip blocks test the same isFlipped, so a flip mirrors both axes together: each
        // coordinate c becomes size - c, and the offset switches to the right and bottom
        // overshoot.
        if (this.shape.isFlipped())
        {
            x1 = -x1 + width;
            x2 = -x2 + width;
            x3 = -x3 + width;
            x4 = -x4 + width;
            x5 = x6;
        }
        if (this.shape.isFlipped())
        {
            y1 = -y1 + height;
            y2 = -y2 + height;
            y3 = -y3 + height;
            y4 = -y4 + height;
            y5 = y6;
        }

        // The rectangle keeps the shape's size; only its origin moves by the overshoot offset, and
        // every line endpoint below gets the same offset.
        RectF rectangle = new RectF(posX + x5, posY + y5, width, height);

        GeometryPath fillPath = new GeometryPath();
        fillPath.addRectangle(rectangle);

        // The brush is built for the rectangle's path, but the path is filled only when the fill
        // is not empty; the segments are drawn in either case.
        Brush2 fillBrush = ImageFactory.createFill(this.shape.getFill(), fillPath);
		Canvas canvas = ImageFactory.createPen(this.shape.getLine());
        if (!this.shape.getFill().isEmpty())
        {
            path.addRectangle(rectangle);
            this.graphics.fillPath(fillBrush, path);
        }
        // The three segments join point 1 to 2, point 2 to 3, and point 3 to 4.
        this.graphics.drawLine(canvas, posX + x1 + x5, posY + y1 + y5, posX + x2 + x5, posY + y2 + y5);
        this.graphics.drawLine(canvas, posX + x2 + x5, posY + y2 + y5, posX + x3 + x5, posY + y3 + y5);
        this.graphics.drawLine(canvas, posX + x3 + x5, posY + y3 + y5, posX + x4 + x5, posY + y4 + y5);
        drawHorizontal();
    }

    @Override
    void drawHorizontal() throws Exception
    {
        float width = this.shape.getWidth();
        float height = this.shape.getHeight();
        float posX = this.shape.getLeft();
        float posY = this.shape.getTop();
        float vertex1x = 0;
        float vertex2x = 0;
        float vertex1y = 0;
        float vertex2y = 0;
        float vertex3x = 0;
        float vertex4x = 0;
        float vertex3y = 0;
        float vertex4y = 0;

        float x1 = 0;
        float y1 = 0;
        float x2 = 0;
        float y2 = 0;
        float x3 = 0;
        float y3 = 0;
        float x4 = 0;
        float y4 = 0;
        // Repeats renderShape's point and offset calculation so that the text box matches the
        // drawn rectangle; here a non-null list is read at indices 0 to 7 without checking its
        // size.
        if (this.shape.getAdjustValues() != null)
        {
            x1 = (AdjustValueConverter.toFloat(this.shape.getAdjustValues().values.get(1)) / 100000 * this.shape.getWidth());
            y1 = (AdjustValueConverter.toFloat(this.shape.getAdjustValues().values.get(0)) / 100000 * this.shape.getHeight());
            x2 = (AdjustValueConverter.toFloat(this.shape.getAdjustValues().values.get(3)) / 100000 * this.shape.getWidth());
            y2 = (AdjustValueConverter.toFloat(this.shape.getAdjustValues().values.get(2)) / 100000 * this.shape.getHeight());
            x3 = (AdjustValueConverter.toFloat(this.shape.getAdjustValues().values.get(5)) / 100000 * this.shape.getWidth());
            y3 = (AdjustValueConverter.toFloat(this.shape.getAdjustValues().values.get(4)) / 100000 * this.shape.getHeight());
            x4 = (AdjustValueConverter.toFloat(this.shape.getAdjustValues().values.get(7)) / 100000 * this.shape.getWidth());
            y4 = (AdjustValueConverter.toFloat(this.shape.getAdjustValues().values.get(6)) / 100000 * this.shape.getHeight());
        }
        else
        {
            x1 = (float)-0.08333 * this.shape.getWidth();
            y1 = (float)0.1875 * this.shape.getHeight();
            x2 = (float)-0.16667 * this.shape.getWidth();
            y2 = (float)0.1875 * this.shape.getHeight();
            x3 = (float)-0.16667 * this.shape.getWidth();
            y3 = 1 * this.shape.getHeight();
            x4 = (float)-0.08333 * this.shape.getWidth();
            y4 = (float)1.12963 * this.shape.getHeight();
        }
        vertex1x = x3 > (x1 > x2 ? x2 : x1) ? (x1 > x2 ? x2 : x1) : x3;
        vertex2x = x4 > vertex1x ? vertex1x : x4;
        vertex3x = x3 < (x1 < x2 ? x2 : x1) ? (x1 < x2 ? x2 : x1) : x3;
        vertex4x = x4 < vertex3x ? vertex3x : x4;
        vertex1y = y3 > (y1 > y2 ? y2 : y1) ? (y1 > y2 ? y2 : y1) : y3;
        vertex2y = y4 > vertex1y ? vertex1y : y4;
        vertex3y = y3 < (y1 < y2 ? y2 : y1) ? (y1 < y2 ? y2 : y1) : y3;
        vertex4y = y4 < vertex3y ? vertex3y : y4;


        float x5 = 0;
        float y5 = 0;
        float x6 = 0;
        float y6 = 0;
        if (vertex2x < 0)
        {
            x5 = -vertex2x;
        }
        if (vertex4x > width)
        {
            x6 = vertex4x - width;
        }
        if (vertex2y < 0)
        {
            y5 = -vertex2y;
        }
        if (vertex4y > height)
        {
            y6 = vertex4y - height;
        }
        if (this.shape.isFlipped())
        {
            x1 = -x1 + width;
            x2 = -x2 + width;
            x3 = -x3 + width;
            x4 = -x4 + width;
            x5 = x6;
        }
        if (this.shape.isFlipped())
        {
            y1 = -y1 + height;
            y2 = -y2 + height;
            y3 = -y3 + height;
            y4 = -y4 + height;
            y5 = y6;
        }


        RectF bounds = new RectF(posX + x5, posY + y5, width, height);

        if (!this.shape.getLine().isEmpty())
        {
            // Inflates by minus half the line weight in each direction, so a weight of 2 gives -1.
            bounds.inflate(-(this.shape.getLine().getWeight() / 2), -(this.shape.getLine().getWeight() / 2));
        }

        float textAdjust = ImageFactory.getTextIndent(this.shape.getFont());

        // Alignments 7 and 9 move the box's left edge right by the font's text indent and keep its
        // width; 0 and 8 keep the left edge and reduce the width by the indent; other alignments
        // leave the box unchanged.
        if (this.shape.getHorizontalAlignment() == 7 || this.shape.getHorizontalAlignment() == 9)
        {
            bounds.setX(bounds.getX() + textAdjust);
        }
        else if (this.shape.getHorizontalAlignment() == 0 || this.shape.getHorizontalAlignment() == 8)
        {
            bounds.setWidth(bounds.getWidth() - textAdjust);
        }

        // Text that is a single line break draws nothing.
        if (this.shape.getText().equals("\n"))
        {
            return;
        }

        ImageFactory.drawShapeText(this.graphics, this.shape, bounds, this.shape.getText(), this.shape.getTextStyle(), this.shape.getFont(), this.shape.getTextColor(), this.shape.getHorizontalAlignment(), this.shape.getVerticalAlignment(), this.shape.getTextDirection());
    }
}
