/*
 * Renders a block arrow whose shaft thickness and head length come from two adjust values, and
 * supplies BaseShape with a text area and height fitting for it. buildWedgePath turns the bounds
 * into a closed seven-point outline, with the tip on the left for orientations 1 and 2 and on the
 * right for 3 and 4. For sizes where the shaft or head collapses it returns simpler paths instead.
 * renderShape calls it twice, once for the fill and once for the frame, inside a saved graphics
 * state. resolveTextBounds repeats the same adjust arithmetic to place the text over the shaft,
 * and fitHeight then sizes that rectangle vertically.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.office.render.shapes.pdf.content.Canvas;
import com.belvovio.editor.internal.office.render.shapes.port.system.AdjustValueConverter;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.office.render.shapes.port.system.graphics.drawing.GraphicsState;

class WedgeShape extends BaseShape {
    WedgeShape(DrawingCanvas canvas, float currentX, float currentY, ShapeStyle shape) throws Exception {
        super(canvas, currentX, currentY, shape);
    }

    /**
     * adj1 is the shaft thickness: the height times the first adjust value over 100000. adj2 is
     * the shaft length: the width times one minus the second value over (100000 * whRatio).
     * whRatio is width/height for wide rects and 1 otherwise. Defaults match both values being
     * 50000; for 200x100, adj1 = 50, whRatio = 2 and adj2 = 200 * (1 - 0.25) = 150, leaving a
     * 50-wide head. getPathWithoutLid asks for null in place of the open degenerate path.
     */
    static GeometryPath buildWedgePath(ShapeStyle shape, RectF rect, boolean getPathWithoutLid) {
        float adj1 = (float)1.0;
        float adj2 = (float)1.0;
        PointF2[] wedgePoints = new PointF2[7];
        GeometryPath gp = new GeometryPath();

        if(shape.getAdjustValueList() != null) {
            // A non-empty list is read at indexes 0 and 1, so it needs both entries.
            if(shape.getAdjustValueList().values.size() > 0) {
                adj1 = rect.getHeight() * AdjustValueConverter.toFloat(shape.getAdjustValueList().values.get(0)) / 100000;

                float whRatio1 = (float)1.0;
                if(rect.getWidth() > rect.getHeight()) {
                    whRatio1 = rect.getWidth() / rect.getHeight();
                } else {
                    whRatio1 = (float)1.0;
                }

                // Dividing by whRatio ties the head length to the height on wide shapes. With
                // 50000 on a 300x100 rect, whRatio is 3 and adj2 = 300 * (1 - 1/6) = 250, again a
                // 50-wide head.
                adj2 = rect.getWidth() * (1 - (AdjustValueConverter.toFloat(shape.getAdjustValueList().values.get(1)) / (100000 * whRatio1)));
            } else {
                adj1 = rect.getHeight() * (float)0.5;
                float whRatio = rect.getWidth() / rect.getHeight();

                // On tall shapes the ratio is forced to 1, so for 100x200 adj2 = 100 * 0.5 = 50.
                if(rect.getWidth() < rect.getHeight()) {
                    whRatio = (float)1;
                }

                adj2 = rect.getWidth() * (1 - ((float)50000 / (100000 * whRatio)));
            }
        } else {
            adj1 = rect.getHeight() * (float)0.5;
            float whRatio = rect.getWidth() / rect.getHeight();

            if(rect.getWidth() < rect.getHeight()) {
                whRatio = 1;
            }

            adj2 = rect.getWidth() * (1 - ((float)50000 / (100000 * whRatio)));
        }

        // Here the shaft has no thickness and the head has no length. The fill call gets null and
        // fills nothing. The frame call gets an open path: a centre line from the left edge plus a
        // vertical stroke along the right edge.
        if((adj1 <= 0) && (adj2 == rect.getWidth())) {
            if(getPathWithoutLid) {
                return null;
            } else {
                wedgePoints[0] = new PointF2(rect.getX(), (rect.getHeight() / 2) + rect.getY());
                wedgePoints[1] = new PointF2(rect.getWidth() + rect.getX(), rect.getY());
                wedgePoints[2] = new PointF2(rect.getWidth() + rect.getX(), (rect.getHeight() / 2) + rect.getY());
                wedgePoints[3] = new PointF2(rect.getWidth() + rect.getX(), rect.getHeight() + rect.getY());
                gp.addLine(wedgePoints[0], wedgePoints[2]);
                gp.addLine(wedgePoints[1], wedgePoints[2]);
                gp.addLine(wedgePoints[2], wedgePoints[3]);
                return gp;
            }
        } else if(adj2 <= 0) {
            wedgePoints[0] = new PointF2(rect.getX(), (rect.getHeight() / 2) + rect.getY());
            wedgePoints[1] = new PointF2(rect.getWidth() + rect.getX(), rect.getY());
            wedgePoints[2] = new PointF2(rect.getWidth() + rect.getX(), rect.getHeight() + rect.getY());
            gp.addLine(wedgePoints[0], wedgePoints[1]);
            gp.addLine(wedgePoints[1], wedgePoints[2]);
            gp.addLine(wedgePoints[2], wedgePoints[0]);
            return gp;
        } else {

            // The points go round the outline from the tip at the left middle. Points 1 and 6 are
            // the head corners at x + w - adj2, and points 2 to 5 are the shaft corners. The shaft
            // is centred vertically, adj1 tall, and reaches the right edge.
            switch (shape.orientation) {
                case 1:
                case 2:
                    wedgePoints[0] = new PointF2(rect.getX(), (rect.getHeight() / 2) + rect.getY());
                    wedgePoints[1] = new PointF2(rect.getWidth() - adj2 + rect.getX(), rect.getY());
                    wedgePoints[2] = new PointF2(rect.getWidth() - adj2 + rect.getX(), (rect.getHeight() - adj1) / 2 + rect.getY());
                    wedgePoints[3] = new PointF2(rect.getWidth() + rect.getX(), (rect.getHeight() - adj1) / 2 + rect.getY());
                    wedgePoints[4] = new PointF2(rect.getWidth() + rect.getX(), (rect.getHeight() - adj1) / 2 + adj1 + rect.getY());
                    wedgePoints[5] = new PointF2(rect.getWidth() - adj2 + rect.getX(), rect.getHeight() - (rect.getHeight() - adj1) / 2 + rect.getY());
                    wedgePoints[6] = new PointF2(rect.getWidth() - adj2 + rect.getX(), rect.getHeight() + rect.getY());
                    break;

                case 3:
                case 4:
                    // This is the mirror image: the shaft runs from the left edge to x + adj2,
                    // then the head runs to the tip at the right middle.
                    wedgePoints[0] = new PointF2(rect.getX(), (rect.getHeight() - adj1) / 2 + rect.getY());
                    wedgePoints[1] = new PointF2(rect.getX() + adj2, (rect.getHeight() - adj1) / 2 + rect.getY());
                    wedgePoints[2] = new PointF2(rect.getX() + adj2, rect.getY());
                    wedgePoints[3] = new PointF2(rect.getX() + rect.getWidth(), rect.getHeight() / 2 + rect.getY());
                    wedgePoints[4] = new PointF2(adj2 + rect.getX(), rect.getHeight() + rect.getY());
                    wedgePoints[5] = new PointF2(adj2 + rect.getX(), rect.getHeight() - (rect.getHeight() - adj1) / 2 + rect.getY());
                    wedgePoints[6] = new PointF2(rect.getX(), rect.getHeight() - (rect.getHeight() - adj1) / 2 + rect.getY());

                    break;
            }

            // Create shape outline.
            gp.addLine(wedgePoints[0], wedgePoints[1]);
            gp.addLine(wedgePoints[1], wedgePoints[2]);
            gp.addLine(wedgePoints[2], wedgePoints[3]);
            gp.addLine(wedgePoints[3], wedgePoints[4]);
            gp.addLine(wedgePoints[4], wedgePoints[5]);
            gp.addLine(wedgePoints[5], wedgePoints[6]);
            gp.addLine(wedgePoints[6], wedgePoints[0]);
            // Seven segments lead back to point 0 and the figure is closed, so fill and stroke see
            // one closed outline.
            gp.closeFigure();

            return gp;
        }
    }

    @Override
    RectF resolveTextBounds(RectF rect) {
        float adj1 = (float)1.0;
        float adj2 = (float)1.0;
        RectF newRect = new RectF(originX, originY, this.shape.getBounds().getWidth(), this.shape.getBounds().getHeight());
        PointF2[] wedgePoints = new PointF2[7];
        if(shape.getAdjustValueList() != null) {
            if(shape.getAdjustValueList().values.size() > 0) {
                adj1 = newRect.getHeight() * AdjustValueConverter.toFloat(shape.getAdjustValueList().values.get(0)) / 100000;

                float whRatio = (float)1.0;

                if(newRect.getWidth() > newRect.getHeight()) {
                    whRatio = newRect.getWidth() / newRect.getHeight();
                } else {
                    whRatio = (float)1.0;
                }

                adj2 = newRect.getWidth() * (1 - (AdjustValueConverter.toFloat(shape.getAdjustValueList().values.get(1)) / (100000 * whRatio)));
            } else {
                adj1 = newRect.getHeight() * (float)0.5;
                float whRatio = newRect.getWidth() / newRect.getHeight();

                if(newRect.getWidth() < newRect.getHeight()) {
                    whRatio = 1;
                }

                adj2 = newRect.getWidth() * (1 - ((float)50000 / (100000 * whRatio)));
            }
        } else {
            adj1 = newRect.getHeight() * (float)0.5;
            float whRatio = newRect.getWidth() / newRect.getHeight();

            if(newRect.getWidth() < newRect.getHeight()) {
                whRatio = 1;
            }

            adj2 = newRect.getWidth() * (1 - ((float)50000 / (100000 * whRatio)));
        }

        if((adj1 <= 0) && (adj2 == newRect.getWidth())) {
            return RectF.getEmpty();

        } else if((adj1 <= 0) && (adj2 <= 0)) {
            return RectF.getEmpty();
        } else {

            switch (shape.orientation) {
                case 1:
                    wedgePoints[0] = new PointF2(currentX, (newRect.getHeight() / 2) + currentY);
                    wedgePoints[1] = new PointF2(newRect.getWidth() - adj2 + currentX, currentY);
                    wedgePoints[2] = new PointF2(newRect.getWidth() - adj2 + currentX, (newRect.getHeight() - adj1) / 2 + currentY);
                    wedgePoints[3] = new PointF2(newRect.getWidth() + currentX, (newRect.getHeight() - adj1) / 2 + currentY);
                    wedgePoints[4] = new PointF2(newRect.getWidth() + currentX, (newRect.getHeight() - adj1) / 2 + adj1 + currentY);
                    wedgePoints[5] = new PointF2(newRect.getWidth() - adj2 + currentX, newRect.getHeight() - (newRect.getHeight() - adj1) / 2 + currentY);
                    wedgePoints[6] = new PointF2(newRect.getWidth() - adj2 + currentX, newRect.getHeight() + currentY);
                    // offset is the distance back from the head base to where the head's upper
                    // edge crosses the shaft top, found by similar triangles on points 0, 1 and 2.
                    // With 200x100 defaults the points are (x, y+50), (x+50, y) and (x+50, y+25),
                    // so offset = 25 * 50 / 50 = 25. The text rect then runs from x+25 to the
                    // right edge (width 175) and from y+25 to y+75 (height 50).
                    float offset = (wedgePoints[2].getY() - wedgePoints[1].getY()) * (wedgePoints[1].getX() - wedgePoints[0].getX()) / (wedgePoints[0].getY() - wedgePoints[1].getY());
                    rect.setX(wedgePoints[2].getX() - offset);
                    rect.setY(wedgePoints[2].getY());
                    rect.setWidth(wedgePoints[3].getX() - wedgePoints[2].getX() + offset);
                    rect.setHeight(wedgePoints[4].getY() - wedgePoints[3].getY());
                    break;
                // Orientations 2, 3 and 4 build the wedge points but never write to rect, so rect
                // is returned as passed in.
                case 2:
                    wedgePoints[0] = new PointF2(currentX, (newRect.getHeight() / 2) + currentY);
                    wedgePoints[1] = new PointF2(newRect.getWidth() - adj2 + currentX, currentY);
                    wedgePoints[2] = new PointF2(newRect.getWidth() - adj2 + currentX, (newRect.getHeight() - adj1) / 2 + currentY);
                    wedgePoints[3] = new PointF2(newRect.getWidth() + currentX, (newRect.getHeight() - adj1) / 2 + currentY);
                    wedgePoints[4] = new PointF2(newRect.getWidth() + currentX, (newRect.getHeight() - adj1) / 2 + adj1 + currentY);
                    wedgePoints[5] = new PointF2(newRect.getWidth() - adj2 + currentX, newRect.getHeight() - (newRect.getHeight() - adj1) / 2 + currentY);
                    wedgePoints[6] = new PointF2(newRect.getWidth() - adj2 + currentX, newRect.getHeight() + currentY);
                    break;

                case 3:
                case 4:
                    wedgePoints[0] = new PointF2(currentX, (newRect.getHeight() - adj1) / 2 + currentY);
                    wedgePoints[1] = new PointF2(currentX + adj2, (newRect.getHeight() - adj1) / 2 + currentY);
                    wedgePoints[2] = new PointF2(currentX + adj2, currentY);
                    wedgePoints[3] = new PointF2(currentX + newRect.getWidth(), newRect.getHeight() / 2 + currentY);
                    wedgePoints[4] = new PointF2(adj2 + currentX, newRect.getHeight() + currentY);
                    wedgePoints[5] = new PointF2(adj2 + currentX, newRect.getHeight() - (newRect.getHeight() - adj1) / 2 + currentY);
                    wedgePoints[6] = new PointF2(currentX, newRect.getHeight() - (newRect.getHeight() - adj1) / 2 + currentY);

                    break;
            }
            return rect;
        }
    }

    @Override
    RectF fitHeight(RectF newRect, int height) {
        if((shape.getParagraphs().size() == 0) && (shape.textFrameFormat.getTextVerticalOverflow() == 0) && (shape.getAutoFitMode() != 1)) {
            if(newRect.getWidth() < 0) {
                newRect.setWidth((float)0.001);
            }

            if(newRect.getHeight() < 0) {
                newRect.setHeight((float)0.001);
            }
        } else {
            float offset = (height - newRect.getHeight()) / 2;
            newRect = new RectF(newRect.getX(), newRect.getY() - offset, newRect.getWidth(), height);
        }

        return newRect;
    }

    /**
     * Returns four points: (l + a1, t), the left middle, (l + a1, b) and the right middle. a1 is
     * half the shorter side by default. When the geometry has any adjust values, it is the shorter
     * side times the value at index 1. For 200x100 with no geometry, a1 = 50, giving (l+50, t),
     * (l, t+50), (l+50, b) and (r, t+50).
     */
    static PointF2[] buildAdjustedVertices(RectF rect, Geometry shapeGeometry) {
        float l = rect.getX();
        float t = rect.getY();
        float r = rect.getX() + rect.getWidth();
        float b = rect.getY() + rect.getHeight();
        float x = rect.getX() + rect.getWidth() / 2;
        float y = rect.getY() + rect.getHeight() / 2;
        float w = rect.getWidth();
        float h = rect.getHeight();
        float a1 = Math.min(w, h) * (float)0.5;
        if((shapeGeometry != null) && (shapeGeometry.getShapeAdjustValues().getCount() > 0)) {
            a1 = Math.min(w, h) * (float)shapeGeometry.getShapeAdjustValues().get(1).getValue();
        }

        PointF2[] pts = new PointF2[4];
        pts[0] = new PointF2(l + a1, t);
        pts[1] = new PointF2(l, y);
        pts[2] = new PointF2(l + a1, b);
        pts[3] = new PointF2(r, y);
        return pts;
    }

    @Override
    void renderShape() throws Exception {
        // Create a default rectangle.
        RectF rect = new RectF(this.originX, originY, this.shape.getBounds().getWidth(), this.shape.getBounds().getHeight());

        // We store the current graphics state to be able to restore it back later.
        GraphicsState state = graphics.save();

        // Override some rendering settings for better shape drawing.
        graphics.setSmoothingMode(4, true);

        // Fill shape.
        if(!shape.getFill().isNone()) {
            // Passing true makes the collapsed case return null, so the fill is skipped rather
            // than applied to an open path.
            GeometryPath gp = buildWedgePath(this.shape, rect, true);

            if(gp != null) {
                boolean isTransformed = false;
                // Only a fill whose details kind is 0 and whose gradient is non-empty counts as a
                // gradient to adjust.
                if(!this.shape.getFill().isNone() && (this.shape.getFill().getDetails().getKind() == 0)) if(!this.shape.getFill().getDetails().getGradient().isEmpty())
                    isTransformed = true;

                // The stored angle is kept so it can be written back once the brush exists. On a
                // transformed shape the brush is built with the rotation subtracted, so angle 90
                // with rotation 30 gives a brush at 60, after which the fill holds 90 again.
                float startAngleDrawingProperty = shape.getFill().getDetails().getGradient().getAngle();

                if(this.transformed && isTransformed) {
                    shape.getFill().getDetails().getGradient().setAngle(shape.getFill().getDetails().getGradient().getAngle() - this.shape.getRotation());
                }

                Brush2 fillBrush = ImageFactory.createBrush(this.shape.getFill(), gp);
                graphics.fillPath(fillBrush, gp);

                if(this.transformed && isTransformed)
                    shape.getFill().getDetails().getGradient().setAngle(startAngleDrawingProperty);
            }
        }

        // Draw shape frame.
        if(!shape.getLine().isNone()) {
            // With false, buildWedgePath returns a path in every branch, so drawPath always gets
            // one, including the open degenerate lines.
            GeometryPath gp = buildWedgePath(this.shape, rect, false);

            Canvas canvas = ImageFactory.createPen(this.shape.getLine());
            graphics.drawPath(canvas, gp);
        }

        // Process text inside shapes.
        super.processText();

        // Restore graphics state changes.
        graphics.restore(state);
    }
}
