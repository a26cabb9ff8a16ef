/*
 * Draws a brace-like bracket as a filled body and a stroked outline, built from four quarter-arcs
 * and two vertical lines along a spine at the horizontal middle of the shape. Two heights drive
 * the layout: arc1 is the vertical radius of each arc, and arc2 is the distance from the top to
 * the middle point where the two middle arcs meet. Shape types 1 and 2 place the arcs as the
 * mirror image of types 3 and 4 about the spine; other types draw no bracket. Base content is
 * drawn afterwards, and the whole sequence runs between a saved and a restored graphics state.
 */
package com.belvovio.editor.internal.engine.spreadsheet.shapes;

import com.belvovio.editor.internal.engine.spreadsheet.shapes.imaging.common.AdjustValueConverter;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.engine.spreadsheet.shapes.imaging.graphics.drawing2d.GraphicsState;
import com.belvovio.editor.internal.engine.spreadsheet.shapes.render.pens.Canvas;

class BracketGeometry extends BaseGeometry {

    BracketGeometry(DrawingCanvas canvas, float left, float top, Shape2 shape) {
        super(canvas, left, top, shape);
    }

    @Override
    void draw() throws Exception {
        // The origin comes from this object, while the fill rectangle and every arc and line take
        // their size from the shape's bounds.
        final float left = this.left;
        final float top = this.top;
        float width = shape.getBounds().getWidth();
        float height = shape.getBounds().getHeight();
        GraphicsState savedState = graphics.save();
        graphics.setOption(4, true);
        RectF fullRect = new RectF(this.left, this.top, width, height);
        Brush2 fillBrush = ShapeBrushFactory.getFillBrush(shape.getFill(), fullRect);
        Canvas penBrush = ShapeBrushFactory.createCanvas(shape.getLine());

        float arc1 = 0;
        float arc2 = 0;

        // Adjustment values are scaled by height/21600, so height 216 with a value of 5400 gives a
        // radius of 54. With two entries the first always sets arc1 and the second arc2, whatever
        // their types.
        if (shape.adjustments.values.size() == 2) {
            arc1 = height * AdjustValueConverter.toNumber(((ShapeAdjustment) (shape.adjustments.values.get(0))).getValue()) / 21600;
            arc2 = height * AdjustValueConverter.toNumber(((ShapeAdjustment) (shape.adjustments.values.get(1))).getValue()) / 21600;
        } else if (shape.adjustments.values.size() == 1) {
            // With one entry, its type decides which height it sets: 327 selects arc1 and 328
            // selects arc2, and the other height keeps its default.
            if (((ShapeAdjustment) (shape.adjustments.values.get(0))).getType() == 327)
                arc1 = height * AdjustValueConverter.toNumber(((ShapeAdjustment) (shape.adjustments.values.get(0))).getValue()) / 21600;
            else
                arc1 = height / 10;
            if (((ShapeAdjustment) (shape.adjustments.values.get(0))).getType() == 328)
                arc2 = height * AdjustValueConverter.toNumber(((ShapeAdjustment) (shape.adjustments.values.get(0))).getValue()) / 21600;
            else
                arc2 = 3 * height / 6;
        } else {
            // By default arc1 is a tenth of the height and arc2 half of it, so height 200 gives
            // arc1 20 and a middle point 100 below the top.
            arc1 = height / 10;
            arc2 = 3 * height / 6;
        }

        switch (shape.shapeType) {
        case 1:
        case 2:
            // The body is filled only when a fill is set. It traces the same arcs and lines as the
            // outline in one closed path.
            if (!shape.getFill().isNoFill()) {
                // Closed outline: top arc, upper line, two middle arcs, lower line, bottom arc
                GeometryPath body = new GeometryPath();
                // Cases 1 and 2 put the end arcs' ellipses to the right of the spine, starting at
                // left+width/2, and the middle arcs' ellipses to the left, starting at
                // left-width/2.
                body.addArc(left + width / 2, top, width, 2 * arc1, 270, -90);
                body.addLine(left + width / 2, top + arc1, left + width / 2, top + arc2 - arc1);
                body.addArc(left - width / 2, top + arc2 - 2 * arc1, width, 2 * arc1, 0, 90);
                body.addArc(left - width / 2, top + arc2, width, 2 * arc1, 270, 90);
                body.addLine(left + width / 2, top + arc2 + arc1, left + width / 2, top + height - arc1);
                body.addArc(left + width / 2, top + height - 2 * arc1, width, 2 * arc1, 180, -90);
                body.close();
                graphics.fill(fillBrush, body);
            }
            // The outline is stroked piece by piece, separately from the body, so it is drawn even
            // when the fill is empty.
            if (!shape.getLine().isNoFill()) {
                graphics.drawArc(penBrush, left + width / 2, top, width, 2 * arc1, 270, -90);

                graphics.drawArc(penBrush, left - width / 2, top + arc2 - 2 * arc1, width, 2 * arc1, 0, 90);

                graphics.drawArc(penBrush, left - width / 2, top + arc2, width, 2 * arc1, 270, 90);

                graphics.drawArc(penBrush, left + width / 2, top + height - 2 * arc1, width, 2 * arc1, 180, -90);

                graphics.drawLine(penBrush, left + width / 2, top + arc1, left + width / 2, top + arc2 - arc1);
                graphics.drawLine(penBrush, left + width / 2, top + arc2 + arc1, left + width / 2, top + height - arc1);
            }
            break;
        case 3:
        case 4:
            if (!shape.getFill().isNoFill()) {
                // Closed outline: top arc, upper line, two middle arcs, lower line, bottom arc
                GeometryPath body = new GeometryPath();
                // Mirror of cases 1 and 2: the end arcs' ellipses start at left-width/2 and the
                // middle arcs' at left+width/2, with the sweep directions flipped to match.
                body.addArc(left - width / 2, top, width, 2 * arc1, 270, 90);
                body.addLine(left + width / 2, top + arc1, left + width / 2, top + arc2 - arc1);
                body.addArc(left + width / 2, top + arc2 - 2 * arc1, width, 2 * arc1, 180, -90);
                body.addArc(left + width / 2, top + arc2, width, 2 * arc1, 270, -90);
                body.addLine(left + width / 2, top + arc2 + arc1, left + width / 2, top + height - arc1);
                body.addArc(left - width / 2, top + height - 2 * arc1, width, 2 * arc1, 0, 90);
                body.close();
                graphics.fill(fillBrush, body);

            }
            if (!shape.getLine().isNoFill()) {
                graphics.drawArc(penBrush, left - width / 2, top, width, 2 * arc1, 270, 90);

                graphics.drawArc(penBrush, left + width / 2, top + arc2 - 2 * arc1, width, 2 * arc1, 180, -90);

                graphics.drawArc(penBrush, left + width / 2, top + arc2, width, 2 * arc1, 270, -90);

                graphics.drawArc(penBrush, left - width / 2, top + height - 2 * arc1, width, 2 * arc1, 0, 90);

                graphics.drawLine(penBrush, left + width / 2, top + arc1, left + width / 2, top + arc2 - arc1);
                graphics.drawLine(penBrush, left + width / 2, top + arc2 + arc1, left + width / 2, top + height - arc1);
            }
            break;
        // Unknown types draw no bracket, but the base content is still drawn.
        default:
            break;
        }
        // Base content is drawn inside the saved state, before it is restored.
        super.drawContent();
        graphics.restore(savedState);

    }

}
