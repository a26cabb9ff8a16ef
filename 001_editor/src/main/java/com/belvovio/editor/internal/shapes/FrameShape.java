/*
 * Draws a beveled frame: the shape's rectangle is split into four trapezoid sides around an inset
 * front face. Each side is filled with the shape's fill passed through a different transform.
 * renderShape saves the graphics state, fills and then outlines the five polygons, draws the text
 * inside the front face and restores the state. computeSidePoints gives a pair of points at each
 * edge midpoint, one on the edge and one moved inward.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.core.drawing.shapes.pdf.content.Canvas;
import com.belvovio.editor.internal.core.drawing.shapes.rendering.common.AdjustValueConverter;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.core.drawing.shapes.rendering.common.graphics.model.GraphicsState;

class FrameShape extends BaseShape {
    
    FrameShape(DrawingCanvas graphics,
            float x,
            float y,
            ShapeStyle base) throws Exception
    {
        super(graphics, x, y, base);
    }

    @Override
    void renderShape() throws Exception {
        // Flag 4 holds only between this save and the matching restore at the end of the method.
        GraphicsState savedState = graphics.saveState();
        graphics.setFlag(4, true);

        float x = currentX;
        float y = currentY;
        float w = shape.getBounds().getWidth();
        float h = shape.getBounds().getHeight();
        float defalt = 0;
        RectF r = new RectF(x, y, w, h);
        // Every brush is created against this full rectangle, not against the individual polygons.
        GeometryPath path1 = new GeometryPath();
        path1.addRect(r);

        Canvas p = ImageFactory.createLineCanvas(shape.getLine());
        // The bevel fraction defaults to 0.125. An adjust value is in 1/100000 units, so 20000
        // gives 0.2.
        float adjustValue = 0.125f;
        float tmpVal = 0;
        if (shape.getGeometry() != null) {
            if (shape.getGeometry().adjustValues.size() > 0) {
                adjustValue = AdjustValueConverter.toValue(shape.getGeometry().adjustValues.get(0)) / 100000.0f;
            }
        }
        if (w > h) {
            tmpVal = h;
        } else {
            tmpVal = w;
        }

        // Thickness scales the shorter side: 200 by 100 with the default gives 12.5. inner to
        // inner3 are the box corners, and outer to outer3 are those corners moved 12.5 inward.
        float shadow_thickness = adjustValue * tmpVal;
        PointF2 inner = new PointF2(x + 0, y + 0);
        PointF2 inner1 = new PointF2(x + w, y + 0);
        PointF2 inner2 = new PointF2(x + w, y + h);
        PointF2 inner3 = new PointF2(x + 0, y + h);
        PointF2 outer = new PointF2(x + shadow_thickness, y + shadow_thickness);
        PointF2 outer1 = new PointF2(x + w - shadow_thickness, y + shadow_thickness);
        PointF2 outer2 = new PointF2(x + w - shadow_thickness, y + h - shadow_thickness);
        PointF2 outer3 = new PointF2(x + shadow_thickness, y + h - shadow_thickness);

        // Each side pairs two box corners with their inset corners, going clockwise from the top;
        // pArray4 is the front face.
        PointF2[] pArray = {
                inner,
                inner1,
                outer1,
                outer
        };
        PointF2[] pArray1 = {
                inner1,
                inner2,
                outer2,
                outer1
        };
        PointF2[] pArray2 = {
                inner2,
                inner3,
                outer3,
                outer2
        };
        PointF2[] pArray3 = {
                inner3,
                inner,
                outer,
                outer3
        };
        PointF2[] pArray4 = {
                outer,
                outer1,
                outer2,
                outer3
        };

        Brush2 topBrush = ImageFactory.transformFill(ImageFactory.createFill(shape.getFill(), path1), new ColorLightener());
        Brush2 rightBrush = ImageFactory.transformFill(ImageFactory.createFill(shape.getFill(), path1), new DarkenFilter());
        Brush2 bottomBrush = ImageFactory.transformFill(ImageFactory.createFill(shape.getFill(), path1), new Block2());
        Brush2 leftBrush = ImageFactory.transformFill(ImageFactory.createFill(shape.getFill(), path1), new TintFilter());
        Brush2 frontBrush = ImageFactory.createFill(shape.getFill(), path1);
        // Fills precede outlines so the lines are drawn over them. Each group is skipped on its
        // own when its fill or line is set to none.
        if (!shape.getFill().isNoFill()) {
            graphics.fillPolygon(topBrush, pArray);
            graphics.fillPolygon(rightBrush, pArray1);
            graphics.fillPolygon(bottomBrush, pArray2);
            graphics.fillPolygon(leftBrush, pArray3);
            graphics.fillPolygon(frontBrush, pArray4);
        }

        if (!shape.getLine().isNoFill()) {
            graphics.drawPolygon(p, pArray);
            graphics.drawPolygon(p, pArray1);
            graphics.drawPolygon(p, pArray2);
            graphics.drawPolygon(p, pArray3);
            graphics.drawPolygon(p, pArray4);
        }
        // Text goes in the front face, which is 175 by 75 at (x+12.5, y+12.5) in the example.
        super.drawText(new RectF(outer.getX(), outer.getY(), outer1.getX() - outer.getX(), outer3.getY() - outer.getY()));

        graphics.restoreState(savedState);
    }

    /**
     * Unlike renderShape, the offset scales height only and uses the adjust value as a raw
     * fraction. Pairs run right, bottom, left, top, with the edge point first; height 100 gives
     * pts[1] = (maxX − 12.5, midY).
     */
    static PointF2[] computeSidePoints(RectF refRect, Geometry geometry) {
        float width = refRect.getWidth();
        float height = refRect.getHeight();

        float x = refRect.getLeft();
        float y = refRect.getTop();
        float maxX = refRect.getLeft() + width;
        float maxY = refRect.getTop() + height;

        float midX = x + width / 2;
        float midY = y + height / 2;
        float offset = height * 0.125f;

        if (geometry != null && geometry.getShapeAdjustValues().getCount() > 0) {
            offset = (float) (height * geometry.getShapeAdjustValues().get(0).getValue());
        }

        PointF2[] pts = new PointF2[8];
        pts[0] = new PointF2(maxX, midY);
        pts[1] = new PointF2(maxX - offset, midY);
        pts[2] = new PointF2(midX, maxY);
        pts[3] = new PointF2(midX, maxY - offset);
        pts[4] = new PointF2(x, midY);
        pts[5] = new PointF2(x + offset, midY);
        pts[6] = new PointF2(midX, y);
        pts[7] = new PointF2(midX, y + offset);
        return pts;
    }
}
