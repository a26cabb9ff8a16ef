/*
 * Draws a shape outlined as a rounded rectangle, first filling it and then stroking it. The corner
 * radius comes from the first adjustment value, or is 24% of the height by default. The fill path
 * joins four corner arcs into one closed figure. The stroke path keeps the two right arcs and the
 * two left arcs as separate open figures. A radius of zero or less gives two vertical lines
 * instead. Graphics state is saved first and restored only after the shape's content is drawn.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.platform.system.AdjustValueConverter;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.shapes.platform.system.drawing.drawing2d.GraphicsState;
import com.belvovio.editor.internal.shapes.rendering.graphics.Canvas;

class CellBorderRenderer2 extends BaseShape {

    CellBorderRenderer2(DrawingCanvas canvas, float y, float width, ShapeStyle style) throws Exception {
        super(canvas, y, width, style);
    }

    @Override
    void renderShape() throws Exception {
        // Saved so the rendering flag set next does not carry over into later drawing; it is
        // restored at the very end, after drawContent.
        GraphicsState gState = graphics.saveState();
        graphics.setRenderingFlag(4, true);
        // The outline pen is built from the line format up front, even when only the fill ends up
        // being drawn.
        Canvas outlln = ImageFactory.createOutline(shape.getLine());
        if (!shape.getFill().isNoFill()) {
            RectF frontRect = new RectF(currentX, currentY, shape.getBounds().getWidth(), shape.getBounds().getHeight());
            GeometryPath fp = new GeometryPath();
            PointF2[] pts = new PointF2[4];
            float d;
            // Radius d is 24% of the height when there are no adjustments or the list is empty, so
            // height 100 gives 24. Otherwise the first value counts in units of 1/100000 of the
            // height, so 50000 on height 100 gives 50.
            if (shape.getAdjustments() == null) {
                d = shape.getBounds().getHeight() * 0.24F;
            }
            else {
                if (shape.getAdjustments().values.size() > 0) {
                    d = shape.getBounds().getHeight() * AdjustValueConverter.toFloat(shape.getAdjustments().values.get(0)) / 100000.0F;
                }
                else {
                    d = shape.getBounds().getHeight() * 0.24F;
                }
            }

            // A radius of zero or less leaves no room for arcs, so the path becomes two separate
            // vertical lines at the left and right edges.
            if (d <= 0.0F) {
                PointF2 pt1 = new PointF2(currentX, currentY);
                PointF2 pt2 = new PointF2(currentX, shape.getBounds().getHeight() + currentY);
                PointF2 pt3 = new PointF2(shape.getBounds().getWidth() + currentX, currentY);
                PointF2 pt4 = new PointF2(shape.getBounds().getWidth() + currentX, shape.getBounds().getHeight() + currentY);
                fp.addLine(pt1, pt2);
                fp.startFigure();
                fp.addLine(pt3, pt4);
            }
            else {
                // Each arc sits in a square whose side is twice the radius. The square moves to
                // the top-right, bottom-right, bottom-left and top-left corners in turn, and each
                // arc sweeps 90 degrees.
                float arcDimension = d * 2.0F;
                SizeF2 sizef = new SizeF2(arcDimension, arcDimension);
                PointF2 pointf = new PointF2(currentX, currentY);
                RectF rectf = new RectF(pointf, sizef);
                rectf.setX(shape.getBounds().getRight() - arcDimension);
                fp.addArc(rectf, (float)270.0D, (float)90.0D);
                rectf.setY(shape.getBounds().getBottom() - arcDimension);
                fp.addArc(rectf, (float)0.0D, (float)90.0D);
                rectf.setX(shape.getBounds().getLeft());
                fp.addArc(rectf, (float)90.0D, (float)90.0D);
                rectf.setY(shape.getBounds().getTop());
                fp.addArc(rectf, (float)180.0D, (float)90.0D);
                // Closing the figure joins the four arcs into one closed outline for the fill.
                fp.closeFigure();
            }

            Brush2 brush = ImageFactory.createFill(shape.getFill(), fp);
            graphics.fillPath(brush, fp);
        }

        if(!shape.getLine().isNoFill()){
            GeometryPath fp = new GeometryPath();
            PointF2[] pts = new PointF2[4];
            float d;
            if(shape.getAdjustments() != null) d = shape.getBounds().getHeight() * AdjustValueConverter.toFloat(shape.getAdjustments().values.get(0)) / 100000;
            else d = shape.getBounds().getHeight() * 0.24f;

            if (d <= 0){
                PointF2 pt1 = new PointF2(currentX, currentY);
                PointF2 pt2 = new PointF2(currentX, shape.getBounds().getHeight() + currentY);
                PointF2 pt3 = new PointF2(shape.getBounds().getWidth() + currentX, currentY);
                PointF2 pt4 = new PointF2(shape.getBounds().getWidth() + currentX, shape.getBounds().getHeight() + currentY);
                fp.addLine(pt1,pt2);
                fp.startFigure();
                fp.addLine(pt3, pt4);
            }
            else{
                float arcDimension = d * 2;
                SizeF2 sizef = new SizeF2(arcDimension, arcDimension);
                PointF2 pointf = new PointF2(currentX, currentY);
                RectF rectf = new RectF(pointf, sizef);
                // Here the corner squares are placed from currentX and currentY plus the shape's
                // width and height, not from the bounds' edges as in the fill path.
                rectf.setX(shape.getBounds().getWidth() - arcDimension + currentX);
                fp.addArc(rectf, 270, 90);
                rectf.setY(shape.getBounds().getHeight() - arcDimension + currentY);
                fp.addArc(rectf, 0, 90);
                // Starting a new figure splits the stroke into the right pair of arcs and the left
                // pair, and this path is never closed.
                fp.startFigure();
                rectf.setX(currentX);
                fp.addArc(rectf, 90, 90);
                rectf.setY(currentY);
                fp.addArc(rectf, 180, 90);
                fp.startFigure();
            }
            graphics.drawPath(outlln, fp);
        }
        super.drawContent();
        graphics.restoreState(gState);
    }
}
