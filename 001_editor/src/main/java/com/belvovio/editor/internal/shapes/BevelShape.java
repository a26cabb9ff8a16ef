/*
 * Draws a rectangle with a leader made of two line segments and a vertical bar. Their points come
 * from six adjust values, or from fixed fractions of the shape size when there are none. The
 * constructor can mirror the whole drawing through a matrix chosen by flipMode. renderShape turns
 * the adjust values into points and shifts the rectangle so the leader's overshoot past the left
 * or top edge is taken up in front of it. It then fills the rectangle, strokes the three lines and
 * calls drawText, which repeats the same geometry so the text lands on the shifted rectangle.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.compat.system.AdjustValueConverter;
import com.belvovio.editor.internal.shapes.compat.system.drawing.Brush;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.shapes.render.pens.Canvas;

/* 
*	Represents a shape with a leader line placed by six adjust values and a vertical bar
*/
class BevelShape extends BaseShape {

    /**
     * The base constructor runs first, so this.shape and this.graphics are already set when the
     * flip mode is read.
     */
    BevelShape(DrawingCanvas graphics, float x, float y, ShapeStyle shape) throws Exception {
        super(graphics, x, y, shape);
        // Modes 2, 3 and 4 each save the graphics state and then concatenate a mirror matrix, so
        // all later drawing by this shape is reflected inside its own size box; any other mode
        // leaves the transform unchanged.
        switch (this.shape.flipMode) {
            case 2:
                // Maps y to height − y with x unchanged, a vertical mirror; with height 80, y = 10
                // becomes 70.
                Matrix2 m = new Matrix2(1f, 0f, 0f, -1f, 0f, this.shape.getSize().getHeight());
                this.graphics.save();
                this.graphics.concatenate(m);
                break;
            case 3:
                // Negates both axes and translates by width and height, mirroring in both
                // directions about the centre of the size box.
                m = new Matrix2(-1f, 0f, 0f, -1f, this.shape.getSize().getWidth(), this.shape.getSize().getHeight());
                this.graphics.save();
                this.graphics.concatenate(m);
                break;
            case 4:
                // Maps x to width − x with y unchanged, a horizontal mirror.
                m = new Matrix2(-1f, 0f, 0f, 1f, this.shape.getSize().getWidth(), 0f);
                this.graphics.save();
                this.graphics.concatenate(m);
                break;
            default:
                break;
        }
    }

    /**
     * Fills the bounds, draws the lines and then the text
     */
    @Override
    void renderShape() throws Exception {
        GeometryPath path = new GeometryPath();
        float left = this.shape.getLeft();
        float top = this.shape.getTop();
        float width = this.shape.getWidth();
        float height = this.shape.getHeight();
        float xTrans = 0f;
        float yTrans = 0f;
        float wTrans = 0f;
        float hTrans = 0f;
        float x1 = 0;
        float y1 = 0;
        float x0 = 0;
        float y0 = 0;
        float x3 = 0;
        float y3 = 0;

        float x2 = 0;
        float y2 = 0;
        // Each adjust value is a fraction in units of 1/100000 of the width or height; for
        // example, 50000 on a width of 200 gives x = 100.
        if (this.shape.getAdjustments() != null) {
            if (this.shape.getAdjustments().values.size() > 0) {
                // Index pairs map as (5,4) to point 1, (1,0) to point 0 and (3,2) to point 3, with
                // the x value after the y value in each pair; any non-empty list is read up to
                // index 5.
                x1 = (float) (AdjustValueConverter.toFloat(this.shape.getAdjustments().values.get(5)) / 100000.0f * this.shape.getWidth());
                y1 = (float) (AdjustValueConverter.toFloat(this.shape.getAdjustments().values.get(4)) / 100000.0f * this.shape.getHeight());
                x0 = (float) (AdjustValueConverter.toFloat(this.shape.getAdjustments().values.get(1)) / 100000.0f * this.shape.getWidth());
                y0 = (float) (AdjustValueConverter.toFloat(this.shape.getAdjustments().values.get(0)) / 100000.0f * this.shape.getHeight());
                x3 = (float) (AdjustValueConverter.toFloat(this.shape.getAdjustments().values.get(3)) / 100000.0f * this.shape.getWidth());
                y3 = (float) (AdjustValueConverter.toFloat(this.shape.getAdjustments().values.get(2)) / 100000.0f * this.shape.getHeight());
            } else {
                // The defaults reach outside the box. With width 100 and height 80, x1 = −46.667,
                // y1 = 90, x0 = −8.333, y0 = 15, x3 = −16.667 and y3 = 15.
                x1 = -0.46667f * this.shape.getWidth();
                y1 = 1.125f * this.shape.getHeight();
                x0 = -0.08333f * this.shape.getWidth();
                y0 = 0.1875f * this.shape.getHeight();
                x3 = -0.16667f * this.shape.getWidth();
                y3 = 0.1875f * this.shape.getHeight();
            }
        } else {
            x1 = -0.46667f * this.shape.getWidth();
            y1 = 1.125f * this.shape.getHeight();
            x0 = -0.08333f * this.shape.getWidth();
            y0 = 0.1875f * this.shape.getHeight();
            x3 = -0.16667f * this.shape.getWidth();
            y3 = 0.1875f * this.shape.getHeight();
        }

        // Nested ternaries give the smallest and largest x and y over the three points. With the
        // defaults above, xmin = −46.667 and ymax = 90.
        float xmin = x3 > (x1 > x0 ? x0 : x1) ? (x1 > x0 ? x0 : x1) : x3;
        float xmax = x3 < (x1 < x0 ? x0 : x1) ? (x1 < x0 ? x0 : x1) : x3;
        float ymin = y3 > (y1 > y0 ? y0 : y1) ? (y1 > y0 ? y0 : y1) : y3;
        float ymax = y3 < (y1 < y0 ? y0 : y1) ? (y1 < y0 ? y0 : y1) : y3;
        float mxt = 0f;
        float myt = 0f;
        float wdt = 0f;
        float hgt = 0f;
        // mxt and myt are how far the points reach left of or above the box; the rectangle and
        // lines move right and down by that much. The defaults give mxt = 46.667 and myt = 0.
        if (xmin < 0) {
            mxt = -xmin;
        }

        if (ymin < 0) {
            myt = -ymin;
        }

        // wdt and hgt are the overshoot past the right and bottom edges, measured before any flip;
        // the defaults give hgt = 90 − 80 = 10.
        if (xmax > width) {
            wdt = xmax - width;
        }

        if (ymax > height) {
            hgt = ymax - height;
        }

        // Mirroring the points moves the overshoot to the opposite side, so the shift becomes the
        // former right-edge overshoot instead of the left-edge one.
        if (this.shape.isFlipX()) {
            x1 = -x1 + width;
            x0 = -x0 + width;
            x3 = -x3 + width;
            mxt = wdt;
        }

        // Same as the x case: after the mirror, the overshoot below becomes the overshoot above,
        // so hgt becomes the vertical shift.
        if (this.shape.isFlipY()) {
            y1 = -y1 + height;
            y0 = -y0 + height;
            y3 = -y3 + height;
            myt = hgt;
        }

        // The shifted rectangle is used both as the fill's clipping path and as the filled path,
        // so gradients or images line up with what is painted.
        RectF bounder = new RectF(left + mxt, top + myt, width, height);
        GeometryPath cliping = new GeometryPath();
        cliping.addRect(bounder);
        Brush fillBr = ImageFactory.createFill(this.shape.getFill(), cliping);
        Canvas linePen = ImageFactory.createStrokeCanvas(this.shape.getLine());
        // The brush and pen are built even when there is no fill; only the fill step is skipped.
        if (this.shape.getFill().isNoFill() == false) {
            path.addRect(bounder);
            this.graphics.fillPath(fillBr, path);
        }

        // draw lines
        this.graphics.drawLine(linePen, left + x1 + xTrans + mxt, top + y1 + yTrans + myt, left + x3 + wTrans + mxt, top + y3 + hTrans + myt);
        // The first line runs from point 1 to point 3, and this one from point 3 to point 0,
        // forming the bent leader.
        this.graphics.drawLine(linePen, left + x3 + wTrans + mxt, top + y3 + hTrans + myt, left + x0 + xTrans + mxt, top + y0 + yTrans + myt);
        // A vertical bar at x0 spanning the full height of the shifted rectangle.
        this.graphics.drawLine(linePen, left + x0 + xTrans + mxt, top + yTrans + myt, left + x0 + wTrans + mxt, top + height + hTrans + myt);

        // Text is drawn after the lines so it paints over them.
        drawText();
    }

    /**
     * Writes text
     */
    @Override
    void drawText() throws Exception {
        float left = this.shape.getLeft();
        float top = this.shape.getTop();
        float width = this.shape.getWidth();
        float height = this.shape.getHeight();
        float x1 = 0;
        float y1 = 0;
        float x0 = 0;
        float y0 = 0;
        float x3 = 0;
        float y3 = 0;
        float x2 = 0;
        float y2 = 0;
        // The adjust-value reading, overshoot and flip logic repeat renderShape's, so the text
        // rectangle gets the same mxt and myt shift as the filled rectangle.
        if (this.shape.getAdjustments() != null && this.shape.getAdjustments().values.size() > 0) {
            x1 = (float) (AdjustValueConverter.toFloat(this.shape.getAdjustments().values.get(5)) / 100000.0f * this.shape.getWidth());
            y1 = (float) (AdjustValueConverter.toFloat(this.shape.getAdjustments().values.get(4)) / 100000.0f * this.shape.getHeight());
            x0 = (float) (AdjustValueConverter.toFloat(this.shape.getAdjustments().values.get(1)) / 100000.0f * this.shape.getWidth());
            y0 = (float) (AdjustValueConverter.toFloat(this.shape.getAdjustments().values.get(0)) / 100000.0f * this.shape.getHeight());
            x3 = (float) (AdjustValueConverter.toFloat(this.shape.getAdjustments().values.get(3)) / 100000.0f * this.shape.getWidth());
            y3 = (float) (AdjustValueConverter.toFloat(this.shape.getAdjustments().values.get(2)) / 100000.0f * this.shape.getHeight());
        } else {
            x1 = -0.46667f * this.shape.getWidth();
            y1 = 1.125f * this.shape.getHeight();
            x0 = -0.08333f * this.shape.getWidth();
            y0 = 0.1875f * this.shape.getHeight();
            x3 = -0.16667f * this.shape.getWidth();
            y3 = 0.1875f * this.shape.getHeight();
        }

        float xmin = x3 > (x1 > x0 ? x0 : x1) ? (x1 > x0 ? x0 : x1) : x3;
        float xmax = x3 < (x1 < x0 ? x0 : x1) ? (x1 < x0 ? x0 : x1) : x3;
        float ymin = y3 > (y1 > y0 ? y0 : y1) ? (y1 > y0 ? y0 : y1) : y3;
        float ymax = y3 < (y1 < y0 ? y0 : y1) ? (y1 < y0 ? y0 : y1) : y3;
        float mxt = 0f;
        float myt = 0f;
        float wdt = 0f;
        float hgt = 0f;
        if (xmin < 0) {
            mxt = -xmin;
        }

        if (ymin < 0) {
            myt = -ymin;
        }

        if (xmax > width) {
            wdt = xmax - width;
        }

        if (ymax > height) {
            hgt = ymax - height;
        }

        if (this.shape.isFlipX()) {
            x1 = -x1 + width;
            x0 = -x0 + width;
            x3 = -x3 + width;
            mxt = wdt;
        }

        if (this.shape.isFlipY()) {
            y1 = -y1 + height;
            y0 = -y0 + height;
            y3 = -y3 + height;
            myt = hgt;
        }

        RectF TextRect = new RectF(left + mxt, top + myt, width, height);
        // With the line hidden, the rectangle moves up and left by half the line width; a width of
        // 4 gives an offset of −2 on each axis.
        if (this.shape.getLine().isVisible() == false) {
            TextRect.offset(-(this.shape.getLine().getWidth() / 2.0f), -(this.shape.getLine().getWidth() / 2.0f));
        }
        // Alignments 7 and 9 pull the left edge in by this amount, and 0 and 8 pull the right edge
        // in; other alignments keep both edges.
        float ofst = ImageFactory.lineWidthOf(this.shape.getFont());
        if (this.shape.getAlignment() == 7 || this.shape.getAlignment() == 9) {
            TextRect.setLeft(TextRect.getLeft() + ofst);
        } else {
            if (this.shape.getAlignment() == 0 || this.shape.getAlignment() == 8) {
                TextRect.setRight(TextRect.getRight() - ofst);
            }
        }

        // A text of a single newline draws nothing; the early return comes after the rectangle
        // work, which has no effect by then.
        if (this.shape.getText().equals("\n")) {
            return;
        }

        ImageFactory.drawTextBlock(this.graphics, this.shape, TextRect, this.shape.getText(), this.shape.getTextFlags(), this.shape.getFont(), this.shape.getTextColor(), this.shape.getAlignment(), this.shape.getVerticalAlignment(), this.shape.getWrapFlags());
    }
}
