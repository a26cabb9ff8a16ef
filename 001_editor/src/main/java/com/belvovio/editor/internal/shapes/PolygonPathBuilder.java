/*
 * Draws a slanted four-sided shape: createRegion offsets the top and bottom edges by insetRatio of
 * the width, and drawText narrows the text area by the same amount on both sides so that text
 * stays between the slanted edges.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;

class PolygonPathBuilder extends ShapeTransformer {
    PolygonPathBuilder(DrawingCanvas parentCanvas, float parentXPos, float parentYPos, ShapeOptions shape) {
        super(parentCanvas, parentXPos, parentYPos, shape);
    }

    static float insetRatio = (float)0.2;

    @Override
    GeometryPath createRegion(RectF rect) {
        float f1 = rect.getX();
        float f2 = rect.getY();
        float f3 = rect.getWidth();
        float f4 = rect.getHeight();
        PointF2[] points = new PointF2[4];
        float f5 = insetRatio * rect.getWidth();
        // Directions 1 and 3 shift the top edge right and the bottom edge left, while 2 and 4 do
        // the reverse. For width 100 the inset is 20, so case 1 gives (20,0), (100,0), (80,h),
        // (0,h) relative to startX and startY rather than to the rectangle's own x and y.
        switch (super.shape.direction) {
            case 1:
            case 3:
                points[0] = new PointF2(f5 + this.startX, this.startY);
                points[1] = new PointF2(rect.getWidth() + this.startX, this.startY);
                points[2] = new PointF2(rect.getWidth()- f5 + this.startX, rect.getHeight() + this.startY);
                points[3] = new PointF2(this.startX, rect.getHeight() + this.startY);
                break;
            case 2:
            case 4:
                points[0] = new PointF2(this.startX, this.startY);
                points[1] = new PointF2(rect.getWidth() - f5 + this.startX, this.startY);
                points[2] = new PointF2(rect.getWidth() + this.startX, rect.getHeight() + this.startY);
                points[3] = new PointF2(f5 + this.startX, rect.getHeight() + this.startY);
                break;
        }

        GeometryPath path = new GeometryPath();
        path.addPolygon(points);
        return path;
    }

    @Override
    void drawText(RectF rect) throws Exception {
        super.drawText(insetRect(rect));
    }
            
    /**
     * For width 100 the result starts 20 further right and is 60 wide; y and height are unchanged.
     */
    private RectF insetRect(RectF rect) {
        float insetOffset = insetRatio * rect.getWidth();
        float f1 = rect.getX() + insetOffset;
        float f2 = rect.getY();
        float f3 = rect.getWidth() - (2 * insetOffset);
        float f4 = rect.getHeight();
        return new RectF(f1, f2, f3, f4);
    }
}
