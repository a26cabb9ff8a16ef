/*
 * Draws a shape whose outline is its bounds rectangle plus a line of three segments through four
 * points, the points coming from the geometry's adjust values scaled by the shape's width and
 * height, or from fixed fractions when there are none. The constructor mirrors the canvas for flip
 * types 2, 3 and 4. createGeometry and drawCellText both take the smallest and largest point
 * coordinates and shift the rectangle right and down by the amount the points overhang left and
 * above, or by the right and bottom overhang when the shape is flipped. drawCellText then narrows
 * the text bounds for line width and alignment before drawing the text.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.cells.core.shapes.system.util.AdjustValueConverter;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

class RotatedTextRenderer extends ShapeTextRenderer2
{
    
    RotatedTextRenderer(DrawingCanvas graphics, float drawingFactorX, float drawingFactorY, ShapeStyle2 shape) throws Exception
    {
        super(graphics, drawingFactorX, drawingFactorY, shape);
        
        // Mirror the canvas according to the shape's flip type.
        Matrix2 matrix;
        // Only flip types 2, 3 and 4 save the canvas state and apply a transform; any other value
        // leaves the canvas as it is.
        switch (this.shape.flipType)
        {
            case 2:
                // Each matrix negates one or both axes and translates a negated axis by the
                // bounds' height or width, so the mirrored drawing falls back onto the same area.
                matrix = new Matrix2(1, 0, 0, -1, 0, this.shape.getBounds().getHeight());
                this.graphics.save();
                this.graphics.transform(matrix);
                break;
            case 3:
                matrix = new Matrix2(-1, 0, 0, -1, this.shape.getBounds().getWidth(), this.shape.getBounds().getHeight());
                this.graphics.save();
                this.graphics.transform(matrix);
                break;
            case 4:
                matrix = new Matrix2(-1, 0, 0, 1, this.shape.getBounds().getWidth(), 0);
                this.graphics.save();
                this.graphics.transform(matrix);
                break;
        }
    }
    
    /**
     * Creates a geometry path made of the bounds rectangle and the three
     * segments of the shape's line, shifted so that they fit the bounds.
     */
    @Override
    GeometryPath createGeometry(RectF bounds)
    {
        GeometryPath geometryPath = new GeometryPath();
        
        float left = bounds.getLeft();
        float top = bounds.getTop();
        float width = bounds.getWidth();
        float height = bounds.getHeight();
        
        float left1 = 0;
        float top1 = 0;
        float left2 = 0;
        float top2 = 0;
        float left3 = 0;
        float top3 = 0;
        float left4 = 0;
        float top4 = 0;
        
        if (shape.getGeometry() != null)
        {
            // The eight adjust values pair up as points, with odd indices giving x and even ones
            // y, each a converted value over 100000 times the shape's size, e.g. 50000 with width
            // 200 gives 100; any non-empty list needs at least eight entries.
            if (shape.getGeometry().adjustValues.size() > 0)
            {
                left1 = AdjustValueConverter.convert(shape.getGeometry().adjustValues.get(1)) / 100000F * shape.getWidth();
                top1 = AdjustValueConverter.convert(shape.getGeometry().adjustValues.get(0)) / 100000F * shape.getHeight();
                left2 = AdjustValueConverter.convert(shape.getGeometry().adjustValues.get(3)) / 100000F * shape.getWidth();
                top2 = AdjustValueConverter.convert(shape.getGeometry().adjustValues.get(2)) / 100000F * shape.getHeight();
                left3 = AdjustValueConverter.convert(shape.getGeometry().adjustValues.get(5)) / 100000F * shape.getWidth();
                top3 = AdjustValueConverter.convert(shape.getGeometry().adjustValues.get(4)) / 100000F * shape.getHeight();
                left4 = AdjustValueConverter.convert(shape.getGeometry().adjustValues.get(7)) / 100000F * shape.getWidth();
                top4 = AdjustValueConverter.convert(shape.getGeometry().adjustValues.get(6)) / 100000F * shape.getHeight();
            }
            else
            {
                // Default points as fractions of the size, e.g. width 120 and height 80 give x
                // values of about -10, -20, -20 and -10 and y values 15, 15, 80 and about 90.4.
                left1 = -0.08333F * shape.getWidth();
                top1 = 0.1875F * shape.getHeight();
                left2 = -0.16667F * shape.getWidth();
                top2 = 0.1875F * shape.getHeight();
                left3 = -0.16667F * shape.getWidth();
                top3 = 1F * shape.getHeight();
                left4 = -0.08333F * shape.getWidth();
                top4 = 1.12963F * shape.getHeight();
            }
        }
        else
        {
            left1 = -0.08333F * shape.getWidth();
            top1 = 0.1875F * shape.getHeight();
            left2 = -0.16667F * shape.getWidth();
            top2 = 0.1875F * shape.getHeight();
            left3 = -0.16667F * shape.getWidth();
            top3 = 1F * shape.getHeight();
            left4 = -0.08333F * shape.getWidth();
            top4 = 1.12963F * shape.getHeight();
        }
        
        // Nested ternaries take the minimum and maximum of the four x and four y values; for the
        // defaults above leftMin is -20 and topMax about 90.4.
        float leftMin = left3 > (left1 > left2 ? left2 : left1) ? (left1 > left2 ? left2 : left1) : left3;
        leftMin = left4 > leftMin ? leftMin : left4;
        
        float leftMax = left3 < (left1 < left2 ? left2 : left1) ? (left1 < left2 ? left2 : left1) : left3;
        leftMax = left4 < leftMax ? leftMax : left4;
        
        float topMin = top3 > (top1 > top2 ? top2 : top1) ? (top1 > top2 ? top2 : top1) : top3;
        topMin = top4 > topMin ? topMin : top4;
        
        float topMax = top3 < (top1 < top2 ? top2 : top1) ? (top1 < top2 ? top2 : top1) : top3;
        topMax = top4 < topMax ? topMax : top4;
        
        float left_offset = 0;
        float right_offset = 0;
        float top_offset = 0;
        float bottom_offset = 0;
        // Points left of or above the bounds give a positive shift so they fit, e.g. leftMin -20
        // gives a left offset of 20 and topMax 90.4 with height 80 gives a bottom overhang of
        // about 10.4.
        if (leftMin < 0)
        {
            left_offset = -leftMin;
        }
        
        if (leftMax > width)
        {
            right_offset = leftMax - width;
        }
        
        if (topMax > height)
        {
            bottom_offset = topMax - height;
        }
        
        if (topMin < 0)
        {
            top_offset = -topMin;
        }
        
        // When flipped, x values are mirrored across the width and the left shift becomes the
        // right overhang; the y check below uses the same flag, so both axes always mirror
        // together.
        if (shape.isFlipped())
        {
            left1 = -left1 + width;
            left2 = -left2 + width;
            left3 = -left3 + width;
            left4 = -left4 + width;
            
            left_offset = right_offset;
        }
        if (shape.isFlipped())
        {
            top1 = -top1 + height;
            top2 = -top2 + height;
            top3 = -top3 + height;
            top4 = -top4 + height;
            
            top_offset = bottom_offset;
        }

        // The rectangle is added first, then segments from point 1 to 2, 2 to 3 and 3 to 4, with
        // close called after each of the first two.
        geometryPath.addRect(new RectF(left + left_offset, top + top_offset, width, height));
        geometryPath.addCurve(left + left1 + left_offset, top + top1 + top_offset, left + left2 + left_offset, top + top2 + top_offset);
        geometryPath.close();
        geometryPath.addCurve(left + left2 + left_offset, top + top2 + top_offset, left + left3 + left_offset, top + top3 + top_offset);
        geometryPath.close();
        geometryPath.addCurve(left + left3 + left_offset, top + top3 + top_offset, left + left4 + left_offset, top + top4 + top_offset);
        return geometryPath;
    }
    
    @Override
    void drawCellText() throws Exception
    {
        float left = shape.getX();
        float top = shape.getY();
        float width = shape.getWidth();
        float height = shape.getHeight();
        
        float left1 = 0;
        float top1 = 0;
        float left2 = 0;
        float top2 = 0;
        float left3 = 0;
        float top3 = 0;
        float left4 = 0;
        float top4 = 0;
        
        // Point values, extremes and shifts follow the same steps as createGeometry, here applied
        // to the text rectangle at the shape's position.
        if (shape.getGeometry() != null)
        {
            left1 = AdjustValueConverter.convert(shape.getGeometry().adjustValues.get(1)) / 100000F * shape.getWidth();
            top1 = AdjustValueConverter.convert(shape.getGeometry().adjustValues.get(0)) / 100000F * shape.getHeight();
            left2 = AdjustValueConverter.convert(shape.getGeometry().adjustValues.get(3)) / 100000F * shape.getWidth();
            top2 = AdjustValueConverter.convert(shape.getGeometry().adjustValues.get(2)) / 100000F * shape.getHeight();
            left3 = AdjustValueConverter.convert(shape.getGeometry().adjustValues.get(5)) / 100000F * shape.getWidth();
            top3 = AdjustValueConverter.convert(shape.getGeometry().adjustValues.get(4)) / 100000F * shape.getHeight();
            left4 = AdjustValueConverter.convert(shape.getGeometry().adjustValues.get(7)) / 100000F * shape.getWidth();
            top4 = AdjustValueConverter.convert(shape.getGeometry().adjustValues.get(6)) / 100000F * shape.getHeight();
        }
        else
        {
            left1 = -0.08333F * shape.getWidth();
            top1 = 0.1875F * shape.getHeight();
            left2 = -0.16667F * shape.getWidth();
            top2 = 0.1875F * shape.getHeight();
            left3 = -0.16667F * shape.getWidth();
            top3 = 1F * shape.getHeight();
            left4 = -0.08333F * shape.getWidth();
            top4 = 1.12963F * shape.getHeight();
        }
        float leftMin = left3 > (left1 > left2 ? left2 : left1) ? (left1 > left2 ? left2 : left1) : left3;
        leftMin = left4 > leftMin ? leftMin : left4;
        
        float leftMax = left3 < (left1 < left2 ? left2 : left1) ? (left1 < left2 ? left2 : left1) : left3;
        leftMax = left4 < leftMax ? leftMax : left4;
        
        float topMin = top3 > (top1 > top2 ? top2 : top1) ? (top1 > top2 ? top2 : top1) : top3;
        topMin = top4 > topMin ? topMin : top4;
        
        float topMax = top3 < (top1 < top2 ? top2 : top1) ? (top1 < top2 ? top2 : top1) : top3;
        topMax = top4 < topMax ? topMax : top4;
        
        float flip_left_offset = 0;
        float flip_right_offset = 0;
        float flip_top_offset = 0;
        float flip_bottom_offset = 0;
        if (leftMin < 0)
        {
            flip_left_offset = -leftMin;
        }
        
        if (leftMax > width)
        {
            flip_right_offset = leftMax - width;
        }
        
        if (topMax > height)
        {
            flip_bottom_offset = topMax - height;
        }
        
        if (topMin < 0)
        {
            flip_top_offset = -topMin;
        }
        
        if (shape.isFlipped())
        {
            left1 = -left1 + width;
            left2 = -left2 + width;
            left3 = -left3 + width;
            left4 = -left4 + width;
            
            flip_left_offset = flip_right_offset;
        }
        if (shape.isFlipped())
        {
            top1 = -top1 + height;
            top2 = -top2 + height;
            top3 = -top3 + height;
            top4 = -top4 + height;
            
            flip_top_offset = flip_bottom_offset;
        }
        
        RectF bounds = new RectF(left + flip_left_offset, top + flip_top_offset, width, height);
        
        // A filled shape moves its text bounds up and left by half the fill's line width.
        if (!shape.getFill().isNoFill())
        {
            bounds.offset(-(shape.getFill().getLineWidth() / 2), -(shape.getFill().getLineWidth() / 2));
        }
        
        // Alignments 7 and 9 move the left edge in by the line's width, while alignments 0 and 8
        // narrow the width by it.
        float lineWidth = ConnectorGeometry.lineWidthOf(shape.getLine());
        
        // Adjust bounds for text alignment
        if (shape.getAlignment() == 7 || shape.getAlignment() == 9)
        {
            bounds.setLeft(bounds.getLeft() + lineWidth);
        }
        else if (shape.getAlignment() == 0 || shape.getAlignment() == 8)
        {
            bounds.setWidth(bounds.getWidth() - lineWidth);
        }
        
        // Text consisting of a single newline draws nothing, although the bounds have already been
        // worked out.
        if (shape.getText().equals("\n"))
        {
            return;
        }
        // Draws the text into the adjusted bounds with the shape's font size, line, text color,
        // both alignments and wrap mode.
        ConnectorGeometry.drawText(graphics, shape, bounds, shape.getText(), shape.getFontSize(), shape.getLine(), shape.getTextColor(), shape.getAlignment(), shape.getVerticalAlignment(), shape.getWrapMode());
    }
    
}
