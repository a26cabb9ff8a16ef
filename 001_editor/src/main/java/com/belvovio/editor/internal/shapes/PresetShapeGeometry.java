/*
 * Draws one preset shape as five overlapping paths that all use one size r, taken from the shape's
 * first adjustment value. draw asks createPath for indexes 0 to 4 over the same box and requests a
 * fill brush for each path, using the scaled variant for indexes 2 and 4. It fills the paths when
 * the fill is not empty, strokes all five with one pen when the line is not empty, and then calls
 * drawContent. createPath picks the corner layout from shapeType 1 to 4, and any other type yields
 * empty paths.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.common.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.pdf.content.Canvas;

class PresetShapeGeometry extends BaseGeometry
{
    PresetShapeGeometry(DrawingCanvas canvas, float boundsOffsetX, float boundsOffsetY, ShapeOptions shape)
    {
        super(canvas, boundsOffsetX, boundsOffsetY, shape);
    }

    /**
     * Fills run in the order 0, 1, 3, 2, 4, so paths 2 and 4 are painted over path 3 where they
     * overlap. All strokes come after every fill, so no fill covers an outline.
     */
    @Override
    void draw() throws Exception
    {
        float x = super.shape.getX();
        float y = super.shape.getY();
        float w = super.shape.getWidth();
        float h = super.shape.getHeight();
        RectF bounds = new RectF(x, y, w, h);
        Canvas linePen = ShapeRenderer5.createStrokePen(super.shape.getLine());
        // Each call works out r again from the shape's adjustments, and the same x, y, w and h
        // keep all five paths on one set of corner points.
        GeometryPath path0 = this.createPath(x, y, w, h, 0);
        Brush2 fill0 = ShapeRenderer5.getFillBrush(super.shape.getFill(), path0);
        GeometryPath path1 = this.createPath(x, y, w, h, 1);
        Brush2 fill1 = ShapeRenderer5.getFillBrush(super.shape.getFill(), path1);
        GeometryPath path2 = this.createPath(x, y, w, h, 2);
        // Paths 2 and 4 take their brush from getFillBrushScaled with 0.8f and 0, while paths 0, 1
        // and 3 use the plain brush of the same fill.
        Brush2 fill2 = ShapeRenderer5.getFillBrushScaled(super.shape.getFill(), path2, 0.8f, 0);
        GeometryPath path3 = this.createPath(x, y, w, h, 3);
        Brush2 fill3 = ShapeRenderer5.getFillBrush(super.shape.getFill(), path3);
        GeometryPath path4 = this.createPath(x, y, w, h, 4);
        Brush2 fill4 = ShapeRenderer5.getFillBrushScaled(super.shape.getFill(), path4, 0.8f, 0);
        // Paths and brushes are built before this check, so they exist even when painting is
        // skipped.
        if (!super.shape.getFill().isNoFill())
        {
            super.graphics.fill(fill0, path0);
            super.graphics.fill(fill1, path1);
            super.graphics.fill(fill3, path3);
            super.graphics.fill(fill2, path2);
            super.graphics.fill(fill4, path4);
        }
        if (!super.shape.getLine().isNoLine())
        {
            super.graphics.stroke(linePen, path0);
            super.graphics.stroke(linePen, path1);
            super.graphics.stroke(linePen, path2);
            super.graphics.stroke(linePen, path3);
            super.graphics.stroke(linePen, path4);
        }
        // Runs after the geometry is filled and stroked, so whatever drawContent paints sits above
        // the five paths.
        super.drawContent();
    }

    /**
     * Builds one of the five sub-paths: indexes 0 to 3 each have their own branch, and any other
     * index takes the last branch. Coordinates are offsets of r or fractions of it (0.25r, 0.5r,
     * 0.75r, 1.25r, 1.5r, 1.75r, 2r) from the box edges. The box comes from the parameters, but r
     * is scaled from the shape's own width and height, which draw passes in unchanged.
     */
    private GeometryPath createPath(float x, float y, float width, float height, int index)
    {
        GeometryPath path = new GeometryPath();
        // Without adjustments r falls back to 2588 over 21600 of the shorter side; for a 200 by
        // 100 shape that is 2588 * 100 / 21600, about 11.98.
        float r = 0;
        // the adjust value is scaled to the shorter side of the shape
        if (super.shape.adjustments.items.size() > 0)
        {
            // Only the first adjustment is read, and any later items in the list do not change r.
            int adjustValue = ((ShapeAdjustment)super.shape.adjustments.items.get(0)).getValue();
            r = AdjustValueConverter.convert(Integer.valueOf(adjustValue)) * ((super.shape.getWidth() > super.shape.getHeight()) ? super.shape.getHeight() : super.shape.getWidth()) / 21600.0f;
        }
        else
            r = 2588.0f * ((super.shape.getWidth() > super.shape.getHeight()) ? super.shape.getHeight() : super.shape.getWidth()) / 21600.0f;
        // The first arc of index 0 sits at the top right for type 1, the bottom right for type 2,
        // the bottom left for type 3 and the top left for type 4. For any other shapeType no case
        // matches and the path comes back empty.
        switch (super.shape.shapeType)
        {
            case 1:
                // Index 0 traces the outline of the whole box, with its long runs on the
                // horizontal lines y + r and y + height - r and arcs of size r and r/2 at the
                // turns.
                if (index == 0)
                {
                    // Example: with x = 0, y = 0, width 200, height 100 and r = 12, this first arc
                    // is given position (188, 0) and size 12 by 12.
                    path.arcTo(x + width - r, y, r, r, 0, 90);
                    path.quadTo(x + width - r / 2, y + r, x + r / 2, y + r);
                    path.arcTo(x, y + r, r, r, 270, -180);
                    path.quadTo(x + r / 2, y + 2 * r, x + r / 2, y + 1.5f * r);
                    path.arcTo(x + 0.5f * r, y + 1.25f * r, r / 2, r / 2, 180f, 180f);
                    path.quadTo(x + r, y + height - r, x + width - r / 2, y + height - r);
                    path.arcTo(x + width - r, y + height - 2 * r, r, r, 90f, -90f);
                    path.quadTo(x + width, y + height - 1.5f * r, x + width, y + r / 2);
                }
                else if (index == 1)
                {
                    // Index 1 stays in a small area beside the first corner, between x + width - r
                    // and x + width - r/2 and between y + r/2 and y + r.
                    path.arcTo(x + width - r, y + 0.25f * r, r / 2, r / 2, 180f, -180f);
                    path.close();
                    path.quadTo(x + width - r / 2, y + r / 2, x + width - r / 2, y + r);
                    path.quadTo(x + width - r / 2, y + r, x + width - r, y + r);
                    path.quadTo(x + width - r, y + r, x + width - r, y + r / 2);
                }
                else if (index == 2)
                {
                    // Index 2 joins a half-size arc and a full-size arc at the same corner as
                    // index 1, and its last quadTo ends at (x + width - r/2, y + r/2).
                    path.arcTo(x + width - r, y + 0.25f * r, r / 2, r / 2, 0f, 180f);
                    path.arcTo(x + width - r, y, r, r, 180f, 270f);
                    path.close();
                    path.quadTo(x + width - r / 2, y + r, x + width - r / 2, y + r / 2);
                }
                else if (index == 3)
                {
                    // Index 3 covers the opposite side: a strip between x and x + r running from y
                    // + 1.5r down to y + height - r/2, with an arc of size r at the bottom.
                    path.quadTo(x + r, y + 1.5f * r, x + r, y + height - r / 2);
                    path.arcTo(x, y + height - r, r, r, 0f, 180f);
                    path.quadTo(x, y + height - r / 2, x, y + 1.5f * r);
                    path.close();
                    path.arcTo(x, y + r, r, r, 180f, -180f);
                }
                else
                {
                    // The last branch pairs the half-size arc at (x + 0.5r, y + 1.25r) with the
                    // full arc at (x, y + r) and then calls finish().
                    path.arcTo(x + 0.5f * r, y + 1.25f * r, r / 2, r / 2, 180f, 180f);
                    path.arcTo(x, y + r, r, r, 0f, 90f);
                    path.finish();
                }
                break;
            // Type 2 repeats type 1 upside down: y offsets are measured from y + height instead of
            // y, and the arc angles change to match.
            case 2:
                if (index == 0)
                {
                    path.arcTo(x + width - r, y + height - r, r, r, 0f, -90f);
                    path.quadTo(x + width - r / 2, y + height - r, x + r / 2, y + height - r);
                    path.arcTo(x, y + height - 2 * r, r, r, 90f, 180f);
                    path.quadTo(x + r / 2, y + height - 2 * r, x + r / 2, y + height - 1.5f * r);
                    path.arcTo(x + 0.5f * r, y + height - 1.75f * r, r / 2, r / 2, 180f, -180f);
                    path.quadTo(x + r, y + r, x + width - r / 2, y + r);
                    path.arcTo(x + width - r, y + r, r, r, 270f, 90f);
                    path.quadTo(x + width, y + 1.5f * r, x + width, y + height - r / 2);
                }
                else if (index == 1)
                {
                    path.arcTo(x + width - r, y + height - 0.75f * r, r / 2, r / 2, 180f, 180f);
                    path.close();
                    path.quadTo(x + width - r / 2, y + height - r / 2, x + width - r / 2, y + height - r);
                    path.quadTo(x + width - r / 2, y + height - r, x + width - r, y + height - r);
                    path.quadTo(x + width - r, y + height - r, x + width - r, y + height - r / 2);
                }
                else if (index == 2)
                {
                    path.arcTo(x + width - r, y + height - 0.75f * r, r / 2, r / 2, 0f, -180f);
                    path.arcTo(x + width - r, y + height - r, r, r, 180f, -270f);
                    path.quadTo(x + width - r / 2, y + height - r, x + width - r / 2, y + height - r / 2);
                }
                else if (index == 3)
                {
                    path.quadTo(x, y + height - 1.5f * r, x, y + r / 2);
                    path.arcTo(x, y, r, r, 180f, 180f);
                    path.quadTo(x + r, y + r / 2, x + r, y + height - 1.5f * r);
                    path.close();
                    path.arcTo(x, y + height - 2 * r, r, r, 0f, -180f);
                }
                else
                {
                    path.arcTo(x + 0.5f * r, y + height - 1.75f * r, r / 2, r / 2, 180f, -180f);
                    path.arcTo(x, y + height - 2 * r, r, r, 0f, -90f);
                    path.finish();
                }
                break;
            // Type 3 keeps the bottom-based y offsets of type 2 but mirrors it to the left edge,
            // measuring x from x rather than x + width.
            case 3:
                if (index == 0)
                {
                    path.arcTo(x, y + height - r, r, r, 180f, 90f);
                    path.quadTo(x + r / 2, y + height - r, x + width - r / 2, y + height - r);
                    path.arcTo(x + width - r, y + height - 2 * r, r, r, 90f, -180f);
                    path.quadTo(x + width - r / 2, y + height - 2 * r, x + width - r / 2, y + height - 1.5f * r);
                    path.arcTo(x + width - r, y + height - 1.75f * r, r / 2, r / 2, 0f, 180f);
                    path.quadTo(x + width - r, y + r, x + r / 2, y + r);
                    path.arcTo(x, y + r, r, r, 270f, -90f);
                    path.quadTo(x, y + 1.5f * r, x, y + height - r / 2);
                }
                else if (index == 1)
                {
                    path.arcTo(x + 0.5f * r, y + height - 0.75f * r, r / 2, r / 2, 180f, 180f);
                    path.close();
                    path.quadTo(x + r, y + height - r / 2, x + r, y + height - r);
                    path.quadTo(x + r, y + height - r, x + r / 2, y + height - r);
                    path.quadTo(x + r / 2, y + height - r, x + r / 2, y + height - r / 2);
                }
                else if (index == 2)
                {
                    path.arcTo(x + r / 2, y + height - 0.75f * r, r / 2, r / 2, 180f, 180f);
                    path.arcTo(x, y + height - r, r, r, 0f, 270f);
                }
                else if (index == 3)
                {
                    path.quadTo(x + width, y + height - 1.5f * r, x + width, y + r / 2);
                    path.arcTo(x + width - r, y, r, r, 0f, -180f);
                    path.quadTo(x + width - r, y + r / 2, x + width - r, y + height - 1.5f * r);
                    path.close();
                    path.arcTo(x + width - r, y + height - 2 * r, r, r, 180f, 180f);
                }
                else
                {
                    path.arcTo(x + width - r, y + height - 1.75f * r, r / 2, r / 2, 0f, 180f);
                    path.arcTo(x + width - r, y + height - 2 * r, r, r, 180f, 90f);
                    path.finish();
                }
                break;
            // Type 4 keeps the top-based y offsets of type 1 and mirrors it to the left, so
            // indexes 1 and 2 sit at the top-left corner.
            case 4:
                if (index == 0)
                {
                    path.arcTo(x, y, r, r, 180f, -90f);
                    path.quadTo(x + r / 2, y + r, x + width - r / 2, y + r);
                    path.arcTo(x + width - r, y + r, r, r, 270f, 180f);
                    path.quadTo(x + width - r / 2, y + 2 * r, x + width - r / 2, y + 1.5f * r);
                    path.arcTo(x + width - r, y + 1.25f * r, r / 2, r / 2, 0f, -180f);
                    path.quadTo(x + width - r, y + height - r, x + r / 2, y + height - r);
                    path.arcTo(x, y + height - 2 * r, r, r, 90f, 90f);
                    path.quadTo(x, y + height - 1.5f * r, x, y + r / 2);
                }
                else if (index == 1)
                {
                    path.arcTo(x + 0.5f * r, y + 0.25f * r, r / 2, r / 2, 180f, -180f);
                    path.close();
                    path.quadTo(x + r, y + r / 2, x + r, y + r);
                    path.quadTo(x + r, y + r, x + r / 2, y + r);
                    path.quadTo(x + r / 2, y + r, x + r / 2, y + r / 2);
                }
                else if (index == 2)
                {
                    path.arcTo(x + r / 2, y + 0.25f * r, r / 2, r / 2, 180f, -180f);
                    path.arcTo(x, y, r, r, 0f, -270f);
                }
                else if (index == 3)
                {
                    path.quadTo(x + width, y + 1.5f * r, x + width, y + height - r / 2);
                    path.arcTo(x + width - r, y + height - r, r, r, 0f, 180f);
                    path.quadTo(x + width - r, y + height - r / 2, x + width - r, y + 1.5f * r);
                    path.close();
                    path.arcTo(x + width - r, y + r, r, r, 180f, -180f);
                }
                else
                {
                    path.arcTo(x + width - r, y + 1.25f * r, r / 2, r / 2, 0f, -180f);
                    path.arcTo(x + width - r, y + r, r, r, 180f, -90f);
                    path.finish();
                }
                break;
        }
        // draw uses this one object for both fill and stroke, so a change here affects both.
        return path;
    }
}
