/*
 * Builds a five-sided pointed outline for the shape and draws the shape's text inside its bounds.
 * createRegion turns a bounding rectangle into a path whose tip depth comes from the shape's first
 * adjustment, or from a fixed fraction when there is none. The path points right for directions 1
 * and 2 and left for 3 and 4. drawContent works on its own: it resets the graphics, shrinks the
 * bounds by half the line width, trims one side by a font-derived margin, and passes the result to
 * ShapeRenderer5.drawShapeText.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.cells.engine.shapes.runtime.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class ChevronShapeLayout extends ShapeTransformer
{

    ChevronShapeLayout(DrawingCanvas output, float offsetX, float offsetY, ShapeOptions options)
    {
        super(output, offsetX, offsetY, options);
    }

    @Override
    GeometryPath createRegion(RectF rect)
    {
        float x1 = rect.getX();
        float y1 = rect.getY();
        float width = rect.getWidth();
        float height = rect.getHeight();
        float arrowSize;

        if (this.shape.adjustments.items.size() > 0)
        {
            ShapeAdjustment adjustment1 = (ShapeAdjustment) this.shape.adjustments.items.get(0);
            // The adjustment is read as a fraction of 21600, and the tip depth is whatever width
            // that fraction leaves over; for example, a value of 16200 on a width of 100 gives 100
            // - 75 = 25.
            arrowSize = width - width * (AdjustValueConverter.toNumber(Integer.valueOf(adjustment1.getValue())) / 21600.0F);
        }
        else
        {
            // With no adjustments a fixed fraction is used instead, so a width of 100 gives a tip
            // depth of about 26.4.
            arrowSize = width - width * 0.73583335F;
        }
        GeometryPath region = new GeometryPath();
        float middle = (height - arrowSize) / 2.0F;
        PointF2[] pts = new PointF2[5];

        // 1 and 2 point the arrow to the right, 3 and 4 to the left.
        switch (this.shape.direction)
        {
            case 1:
            case 2:
                // Flat edge on the left and tip at mid-height on the right, arrowSize in from the
                // right edge.
                pts[0] = new PointF2(x1, y1);
                pts[1] = new PointF2(x1 + width - arrowSize, y1);
                pts[2] = new PointF2(x1 + width, y1 + height / 2.0F);
                pts[3] = new PointF2(x1 + width - arrowSize, y1 + height);
                pts[4] = new PointF2(x1, y1 + height);
                // addPolygon closes the five points itself; any direction outside 1–4 falls
                // through both cases and returns an empty path.
                region.addPolygon(pts);
                break;

            case 3:
            case 4:
                // Mirror of the right-pointing case: flat edge on the right, tip on the left,
                // built as five explicit lines with the last one closing back to pts[0].
                pts[0] = new PointF2(x1 + width, y1);
                pts[1] = new PointF2(x1 + arrowSize, y1);
                pts[2] = new PointF2(x1, y1 + height / 2.0F);
                pts[3] = new PointF2(x1 + arrowSize, y1 + height);
                pts[4] = new PointF2(x1 + width, y1 + height);
                region.addLine(pts[0], pts[1]);
                region.addLine(pts[1], pts[2]);
                region.addLine(pts[2], pts[3]);
                region.addLine(pts[3], pts[4]);
                region.addLine(pts[4], pts[0]);
                break;
        }
        return region;
    }

    @Override
    void drawContent() throws Exception
    {
        this.graphics.reset();
        RectF rect = this.shape.getBounds();
        if (!this.shape.getLine().isEmpty())
        {
            // Shrinking by half the stroke width on each side keeps the text rectangle inside the
            // drawn line.
            rect.inflate(-(this.shape.getLine().getWidth() / 2.0F), -(this.shape.getLine().getWidth() / 2.0F));
        }
        float indent = 0.0F;
        float textDX = ShapeRenderer5.toQuarterValue(this.shape.getFont().getSize());
        // Alignments 7 and 9 push the left edge in, and 0 and 8 pull the right edge in, by a
        // quarter-based margin from the font size, but only when that side's padding truncates to
        // zero.
        if (this.shape.getHorizontalAlignment() == 7 || this.shape.getHorizontalAlignment() == 9)
        {
            if ((int)this.shape.getPadding().getLeft() == 0) rect.setX(rect.getX() + textDX);
            rect.setX(rect.getX() + indent);
        }
        else if (this.shape.getHorizontalAlignment() == 0 || this.shape.getHorizontalAlignment() == 8)
        {
            if ((int)this.shape.getPadding().getRight() == 0) rect.setWidth(rect.getWidth() - textDX);
            rect.setWidth(rect.getWidth() - indent);
        }

        // A 270-degree rotation moves the text box down by a fixed 11 units.
        if (this.shape.getRotation() == 270) rect.setY(rect.getY() + 11.0F);
        // The graphics are already reset at this point, so text that is exactly a single newline
        // leaves nothing drawn.
        if (this.shape.getText().equals("\n")) return;
        ShapeRenderer5.drawShapeText(this.graphics, this.shape, rect, this.shape.getText(), this.shape.getTextOptions(),
                                     this.shape.getFont(), this.shape.getVerticalAlignment(), this.shape.getHorizontalAlignment(), this.shape.getTextDirection());
    }
}
