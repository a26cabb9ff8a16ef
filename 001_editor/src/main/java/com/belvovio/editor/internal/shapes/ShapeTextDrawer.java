/*
 * Draws a rectangle with a bent leader line whose points come from adjustment values, then draws
 * the shape's text inside it. The constructor may mirror the canvas according to flipMode.
 * renderShape fills the rectangle, strokes the leader and then calls draw. draw repeats the same
 * point and offset math so that the text rectangle lines up with the drawn one.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.vendor.office.shapes.system.base.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.vendor.office.shapes.pdf.content.Canvas;

 // TextDrawer Shape
class ShapeTextDrawer extends BaseShape
{
     // Initializes a new instance of the class
     // The drawing canvas.
    // The x.
    // The y.
    // The shape style.
    ShapeTextDrawer(DrawingCanvas canvas, float x, float y, ShapeStyle shapeStyle) throws Exception {
        super(canvas, x, y, shapeStyle);
        // Mirror the drawing: 2 flips vertically, 3 flips both ways, 4 flips horizontally.
        switch (shape.flipMode) {
            case 2:
                Matrix2 matrix = new Matrix2(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, shape.getBounds().getHeight());
                // Resetting first makes the mirror replace any earlier transform instead of
                // stacking on top of it. The last two matrix terms shift the mirrored drawing back
                // by the shape's width or height.
                graphics.resetTransform();
                graphics.multiplyTransform(matrix);
                break;
            case 3:
                Matrix2 matrix2 = new Matrix2(-1.0f, 0.0f, 0.0f, -1.0f, shape.getBounds().getWidth(), shape.getBounds().getHeight());
                graphics.resetTransform();
                graphics.multiplyTransform(matrix2);
                break;
            case 4:
                Matrix2 matrix3 = new Matrix2(-1.0f, 0.0f, 0.0f, 1.0f, shape.getBounds().getWidth(), 0.0f);
                graphics.resetTransform();
                graphics.multiplyTransform(matrix3);
                break;
        }
    }

     // Renders this instance.
    @Override
    void renderShape() throws Exception {
        final GeometryPath path = new GeometryPath();
        // x and y place the shape on the canvas, while x1 to y4 are measured from the rectangle's
        // top-left corner.
        float x = shape.getX();
        float y = shape.getY();
        float width = shape.getWidth();
        float height = shape.getHeight();
        float x1 = 0.0f;
        float y1 = 0.0f;
        float x2 = 0.0f;
        float y2 = 0.0f;
        float x3 = 0.0f;
        float y3 = 0.0f;
        float x4 = 0.0f;
        float y4 = 0.0f;
        float xT = 0.0f;
        float xL = 0.0f;
        float yL = 0.0f;
        float yT = 0.0f;
        // Adjustment values come in y,x pairs: even indices scale the height and odd indices scale
        // the width, each divided by 100000. So 50000 at index 1 puts x1 halfway across. This
        // branch reads indices up to 7.
        if (shape.getAdjustments() != null) {
            if (shape.getAdjustments().values.size() > 0) {
                x1 = (AdjustValueConverter.convert(shape.getAdjustments().values.get(1)) / 100000.0f) * shape.getWidth();
                y1 = (AdjustValueConverter.convert(shape.getAdjustments().values.get(0)) / 100000.0f) * shape.getHeight();
                x2 = (AdjustValueConverter.convert(shape.getAdjustments().values.get(3)) / 100000.0f) * shape.getWidth();
                y2 = (AdjustValueConverter.convert(shape.getAdjustments().values.get(2)) / 100000.0f) * shape.getHeight();
                x3 = (AdjustValueConverter.convert(shape.getAdjustments().values.get(5)) / 100000.0f) * shape.getWidth();
                y3 = (AdjustValueConverter.convert(shape.getAdjustments().values.get(4)) / 100000.0f) * shape.getHeight();
                x4 = (AdjustValueConverter.convert(shape.getAdjustments().values.get(7)) / 100000.0f) * shape.getWidth();
                y4 = (AdjustValueConverter.convert(shape.getAdjustments().values.get(6)) / 100000.0f) * shape.getHeight();
            } else {
                // Without adjustments, the leader starts left of the rectangle. For a 120 by 80
                // shape the points are (-10,15), (-20,15), (-20,80) and (-10,90.37).
                x1 = -0.08333f * width;
                y1 = 0.1875f * height;
                x2 = -0.16667f * width;
                y2 = 0.1875f * height;
                x3 = -0.16667f * width;
                y3 = 1.0f * height;
                x4 = -0.08333f * width;
                y4 = 1.12963f * height;
            }
        } else {
            x1 = -0.08333f * width;
            y1 = 0.1875f * height;
            x2 = -0.16667f * width;
            y2 = 0.1875f * height;
            x3 = -0.16667f * width;
            y3 = 1.0f * height;
            x4 = -0.08333f * width;
            y4 = 1.12963f * height;
        }
        // These nested conditionals give the minimum of x1..x4 (xT) and of y1..y4 (yT), and the
        // maximum of each (xL and yL).
        xT = (((x3 > ((x1 > x2) ? x2 : x1)) ? ((x1 > x2) ? x2 : x1) : x3) < x4) ? ((x3 > ((x1 > x2) ? x2 : x1)) ? ((x1 > x2) ? x2 : x1) : x3) : x4;
        xL = (((x3 < ((x1 < x2) ? x2 : x1)) ? ((x1 < x2) ? x2 : x1) : x3) > x4) ? ((x3 < ((x1 < x2) ? x2 : x1)) ? ((x1 < x2) ? x2 : x1) : x3) : x4;
        yT = (((y3 > ((y1 > y2) ? y2 : y1)) ? ((y1 > y2) ? y2 : y1) : y3) < y4) ? ((y3 > ((y1 > y2) ? y2 : y1)) ? ((y1 > y2) ? y2 : y1) : y3) : y4;
        yL = (((y3 < ((y1 < y2) ? y2 : y1)) ? ((y1 < y2) ? y2 : y1) : y3) > y4) ? ((y3 < ((y1 < y2) ? y2 : y1)) ? ((y1 < y2) ? y2 : y1) : y3) : y4;
        float ox = 0.0f;
        float oL = 0.0f;
        float oy = 0.0f;
        float oB = 0.0f;
        // ox and oy push the rectangle right and down by the distance the leader reaches past the
        // left or top edge. oL and oB hold the overhang past the right and bottom edges. In the
        // default 120 by 80 case, ox is 20, oy is 0 and oB is about 10.37.
        if (xT < 0.0f) {
            ox = -xT;
        }
        if (xL > width) {
            oL = xL - width;
        }
        if (yL > height) {
            oB = yL - height;
        }
        if (yT < 0.0f) {
            oy = -yT;
        }
        // Mirroring turns x into width minus x, so the overhang that was on the right is now on
        // the left, and oL becomes the horizontal shift. The vertical flip swaps in oB for oy the
        // same way.
        if (shape.isFlipHorizontal()) {
            x1 = -x1 + width;
            x2 = -x2 + width;
            x3 = -x3 + width;
            x4 = -x4 + width;
            ox = oL;
        }
        if (shape.isFlipVertical()) {
            y1 = -y1 + height;
            y2 = -y2 + height;
            y3 = -y3 + height;
            y4 = -y4 + height;
            oy = oB;
        }
        RectF r = new RectF(x + ox, y + oy, width, height);
        final GeometryPath filledPath = new GeometryPath();
        filledPath.addRectangle(r);
        // The brush is made from a separate path holding the same rectangle. The path that gets
        // filled receives the rectangle only when the fill is not none.
        final Brush2 fill = ImageFactory.createFill(shape.getFill(), filledPath);
        final Canvas pen = ImageFactory.createPen(shape.getLine());
        if (!shape.getFill().isNone()) {
            path.addRectangle(r);
            graphics.fillPath(fill, path);
        }
        // The three leader segments join points 1 to 2, 2 to 3 and 3 to 4, each shifted by the
        // shape's position and the offsets. The fourth line is a vertical stroke at x1.
        graphics.drawLine(pen, x + x1 + ox, y + y1 + oy, x + x2 + ox, y + y2 + oy);
        graphics.drawLine(pen, x + x2 + ox, y + y2 + oy, x + x3 + ox, y + y3 + oy);
        graphics.drawLine(pen, x + x3 + ox, y + y3 + oy, x + x4 + ox, y + y4 + oy);
        graphics.drawLine(pen, x + x1 + ox, y + y + oy, x + x1 + ox, y + height + oy);
        // The text is drawn last so that it lies over the fill and the lines.
        draw();
    }

     // Draws the text of the shape.
    @Override
    void draw() throws Exception {
        // The point and offset math repeats renderShape's, so the text rectangle sits where the
        // rectangle was drawn. Unlike renderShape, this branch reads the adjustment values
        // whenever the adjustment object exists.
        float x = shape.getX();
        float y = shape.getY();
        float width = shape.getWidth();
        float height = shape.getHeight();
        float x1 = 0.0f;
        float y1 = 0.0f;
        float x2 = 0.0f;
        float y2 = 0.0f;
        float x3 = 0.0f;
        float y3 = 0.0f;
        float x4 = 0.0f;
        float y4 = 0.0f;
        float xT = 0.0f;
        float xL = 0.0f;
        float yL = 0.0f;
        float yT = 0.0f;
        if (shape.getAdjustments() != null) {
            x1 = (AdjustValueConverter.convert(shape.getAdjustments().values.get(1)) / 100000.0f) * shape.getWidth();
            y1 = (AdjustValueConverter.convert(shape.getAdjustments().values.get(0)) / 100000.0f) * shape.getHeight();
            x2 = (AdjustValueConverter.convert(shape.getAdjustments().values.get(3)) / 100000.0f) * shape.getWidth();
            y2 = (AdjustValueConverter.convert(shape.getAdjustments().values.get(2)) / 100000.0f) * shape.getHeight();
            x3 = (AdjustValueConverter.convert(shape.getAdjustments().values.get(5)) / 100000.0f) * shape.getWidth();
            y3 = (AdjustValueConverter.convert(shape.getAdjustments().values.get(4)) / 100000.0f) * shape.getHeight();
            x4 = (AdjustValueConverter.convert(shape.getAdjustments().values.get(7)) / 100000.0f) * shape.getWidth();
            y4 = (AdjustValueConverter.convert(shape.getAdjustments().values.get(6)) / 100000.0f) * shape.getHeight();
        } else {
            x1 = -0.08333f * width;
            y1 = 0.1875f * height;
            x2 = -0.16667f * width;
            y2 = 0.1875f * height;
            x3 = -0.16667f * width;
            y3 = 1.0f * height;
            x4 = -0.08333f * width;
            y4 = 1.12963f * height;
        }
        xT = (((x3 > ((x1 > x2) ? x2 : x1)) ? ((x1 > x2) ? x2 : x1) : x3) < x4) ? ((x3 > ((x1 > x2) ? x2 : x1)) ? ((x1 > x2) ? x2 : x1) : x3) : x4;
        xL = (((x3 < ((x1 < x2) ? x2 : x1)) ? ((x1 < x2) ? x2 : x1) : x3) > x4) ? ((x3 < ((x1 < x2) ? x2 : x1)) ? ((x1 < x2) ? x2 : x1) : x3) : x4;
        yT = (((y3 > ((y1 > y2) ? y2 : y1)) ? ((y1 > y2) ? y2 : y1) : y3) < y4) ? ((y3 > ((y1 > y2) ? y2 : y1)) ? ((y1 > y2) ? y2 : y1) : y3) : y4;
        yL = (((y3 < ((y1 < y2) ? y2 : y1)) ? ((y1 < y2) ? y2 : y1) : y3) > y4) ? ((y3 < ((y1 < y2) ? y2 : y1)) ? ((y1 < y2) ? y2 : y1) : y3) : y4;
        float ox = 0.0f;
        float oL = 0.0f;
        float oy = 0.0f;
        float oB = 0.0f;
        if (xT < 0.0f) {
            ox = -xT;
        }
        if (xL > width) {
            oL = xL - width;
        }
        if (yL > height) {
            oB = yL - height;
        }
        if (yT < 0.0f) {
            oy = -yT;
        }
        if (shape.isFlipHorizontal()) {
            x1 = -x1 + width;
            x2 = -x2 + width;
            x3 = -x3 + width;
            x4 = -x4 + width;
            ox = oL;
        }
        if (shape.isFlipVertical()) {
            y1 = -y1 + height;
            y2 = -y2 + height;
            y3 = -y3 + height;
            y4 = -y4 + height;
            oy = oB;
        }
        RectF r = new RectF(x + ox, y + oy, width, height);
        // Shrinking the rectangle by half the stroke width keeps the text inside the outline, so a
        // 2-point line pulls each edge in by 1.
        if (!shape.getLine().isNone()) {
            r.inflate(-(shape.getLine().getWidth() / 2.0f), -(shape.getLine().getWidth() / 2.0f));
        }
        // For alignments 7 and 9, the left edge moves right by one line width of the font. For 0
        // and 8, the width shrinks by that amount. Other alignments are left as they are.
        float lineWidth = ImageFactory.lineWidthOf(shape.getTextFont());
        if (shape.getTextAlignment() == 7 || shape.getTextAlignment() == 9) {
            r.setX(r.getX() + lineWidth);
        } else if (shape.getTextAlignment() == 0 || shape.getTextAlignment() == 8) {
            r.setWidth(r.getWidth() - lineWidth);
        }
        // Text made of a single newline draws nothing.
        if (shape.getText().equals("\n")) {
            return;
        }
        ImageFactory.drawText(graphics, shape, r, shape.getText(), shape.getTextStyle(), shape.getTextFont(), shape.getFontSize(), shape.getTextAlignment(), shape.getTextDirection(), shape.getTextWrapMode());
    }
}
