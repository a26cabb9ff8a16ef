/*
 * Outlines a rectangle that has one rounded corner and a diagonal cut across a neighbouring
 * corner; shape.type picks the corner, and the rounded corners follow the case comments. The arc's
 * radius comes from the first adjustment value and the cut size from the second, each scaled
 * against the shorter side of the bounds; with no adjustments, both are 16% of that side.
 * createGeometry draws the arc and the cut when both are nonzero, only the one that is nonzero
 * otherwise, and a plain rectangle when both are zero. applyInsetBounds recomputes the same sizes
 * to shrink the text area before the base class draws the text.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.lib.core.shapes.base.common.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SizeF2;

class RoundedCornerShape extends BaseShape {
    RoundedCornerShape(DrawingCanvas canvas, float z, float x, ShapeStyle style) throws Exception {
        super(canvas, z, x, style);

    }
    /**
     * The path is built from lines and arcs chosen by which of the two sizes are nonzero, and
     * close() at the end seals the outline.
     */
    @Override
    GeometryPath createGeometry(RectF bounds){
        float rX = 0, rY = 0;
        PointF2[] points = new PointF2[6];
        GeometryPath path = new GeometryPath();
        if (shape.getAdjustments() != null){
            // Adjustments that exist but hold no values leave both sizes at zero, so the
            // plain-rectangle branch is used.
            if(shape.getAdjustments().values.size() >0){
                // Adjustment values are scaled against 100000; with a shorter side of 200 and a
                // converted value of 16667, rX is about 33.3.
                rX = Math.min(bounds.getWidth(),bounds.getHeight()) * AdjustValueConverter.convert(shape.getAdjustments().values.get(0)) / 100000;
                rY= Math.min(bounds.getWidth(),bounds.getHeight()) * AdjustValueConverter.convert(shape.getAdjustments().values.get(1)) / 100000;
            }


        }else{
            // The default is 16% of the shorter side, so a 100x50 box gets 8 for both.
            rX = Math.min(bounds.getWidth(),bounds.getHeight()) * 0.16f;
            rY = Math.min(bounds.getWidth(),bounds.getHeight()) * 0.16f;

        }
        // The arc's box is a square of side 2*rX; rY only sets the diagonal cut, never the arc.
        SizeF2 size = new SizeF2(rX * 2,rX * 2);
        // The square starts at the top-left of bounds, and the other cases move it with
        // setLeft/setTop before drawing the arc.
        RectF rect = new RectF(bounds.getLocation(),size);
        // without adjustments the default radii always take the rounded-corner path
        if (shape.getAdjustments() == null || rX != 0 && rY != 0) {
            switch (this.shape.type) {
                case 1: // top-left corner
                    points[0] = new PointF2(rX + bounds.getLeft(), bounds.getTop());
                    points[1] = new PointF2(bounds.getRight() - rY, bounds.getTop());
                    // The segment from points[1] to points[2] cuts the top-right corner by rY,
                    // next to the rounded top-left.
                    points[2] = new PointF2(bounds.getRight(), rY + bounds.getTop());
                    points[3] = new PointF2(bounds.getRight(), bounds.getBottom());
                    points[4] = new PointF2(bounds.getLeft(), bounds.getBottom());
                    points[5] = new PointF2(bounds.getLeft(), rX + bounds.getTop());

                    // The arc sweeps 90 degrees from 180, the quarter of the square's circle
                    // nearest the top-left corner.
                    path.addArc(rect, 180, 90);
                    path.addLine(points[1], points[2]);
                    path.addLine(points[2], points[3]);
                    path.addLine(points[3], points[4]);
                    break;
                case 2: // bottom-left corner
                    points[0] = new PointF2(bounds.getLeft(), bounds.getTop());
                    points[1] = new PointF2(bounds.getRight(), bounds.getTop());
                    points[2] = new PointF2(bounds.getRight(), bounds.getBottom() - rY);
                    // The segment from points[2] to points[3] cuts the bottom-right corner by rY.
                    points[3] = new PointF2(bounds.getRight() - rY, bounds.getBottom());
                    points[4] = new PointF2(rX + bounds.getLeft(), bounds.getBottom());
                    points[5] = new PointF2(bounds.getLeft(), bounds.getBottom() - rX);

                    path.addLine(points[0], points[1]);
                    path.addLine(points[1], points[2]);
                    path.addLine(points[2], points[3]);
                    // This moves the square down to the bottom; with bottom 100 and rX 10 its top
                    // becomes 80.
                    rect.setTop(bounds.getBottom() - rX * 2);
                    path.addArc(rect,90, 90);
                    break;
                case 3: // bottom-right corner
                    points[0] = new PointF2(bounds.getLeft(), bounds.getTop());
                    points[1] = new PointF2(bounds.getRight(), bounds.getTop());
                    points[2] = new PointF2(bounds.getRight(), bounds.getBottom() - rX);
                    points[3] = new PointF2(bounds.getRight() - rX, bounds.getBottom());
                    // The segment from points[4] to points[5] cuts the bottom-left corner by rY.
                    points[4] = new PointF2(rY + bounds.getLeft(), bounds.getBottom());
                    points[5] = new PointF2(bounds.getLeft(), bounds.getBottom() - rY);

                    path.addLine(points[0], points[1]);
                    // The square is moved into the bottom-right corner before its 0-to-90 degree
                    // arc is drawn.
                    rect.setLeft(bounds.getRight() - rX * 2);
                    rect.setTop(bounds.getBottom() - rX * 2);
                    path.addArc(rect,0, 90);
                    path.addLine(points[4], points[5]);
                    path.addLine(points[5], points[0]);
                    break;
                case 4: // top-right corner
                    points[0] = new PointF2(rY + bounds.getLeft(), bounds.getTop());
                    points[1] = new PointF2(bounds.getRight() - rX, bounds.getTop());
                    points[2] = new PointF2(bounds.getRight(), rX);
                    points[3] = new PointF2(bounds.getRight(), bounds.getBottom());
                    points[4] = new PointF2(bounds.getLeft(), bounds.getBottom());
                    points[5] = new PointF2(bounds.getLeft(), rY + bounds.getTop());

                    // The square is moved to the right edge for the arc starting at 270 degrees,
                    // at the top-right.
                    rect.setLeft(bounds.getRight() - rX * 2);
                    path.addArc(rect,270, 90);
                    path.addLine(points[3], points[4]);
                    path.addLine(points[4], points[5]);
                    // The segment from points[5] to points[0] cuts the top-left corner by rY.
                    path.addLine(points[5], points[0]);
                    break;
            }

        }else if(rX == 0 && rY != 0){
            switch (this.shape.type) {
                case 1:
                    points[0] = new PointF2(bounds.getLeft(), bounds.getTop());
                    points[1] = new PointF2(bounds.getRight() - rY, bounds.getTop());
                    points[2] = new PointF2(bounds.getRight(), rY + bounds.getTop());
                    points[3] = new PointF2(bounds.getRight(), bounds.getBottom());
                    points[4] = new PointF2(bounds.getLeft(), bounds.getBottom());


                    break;
                case 2:
                    points[0] = new PointF2(bounds.getLeft(), bounds.getTop());
                    points[1] = new PointF2(bounds.getRight(), bounds.getTop());
                    points[2] = new PointF2(bounds.getRight(), bounds.getBottom() - rY);
                    points[3] = new PointF2(bounds.getRight() - rY, bounds.getBottom());
                    points[4] = new PointF2(bounds.getLeft(), bounds.getBottom());

                    break;
                case 3:
                    points[0] = new PointF2(bounds.getLeft(), bounds.getTop());
                    points[1] = new PointF2(bounds.getRight(), bounds.getTop());
                    points[2] = new PointF2(bounds.getRight(), bounds.getBottom());
                    points[3] = new PointF2(rY + bounds.getLeft(), bounds.getBottom());
                    points[4] = new PointF2(bounds.getLeft(), bounds.getBottom() - rY);

                    break;
                case 4:
                    points[0] = new PointF2(rY + bounds.getLeft(), bounds.getTop());
                    points[1] = new PointF2(bounds.getRight(), bounds.getTop());
                    points[2] = new PointF2(bounds.getRight(), bounds.getBottom());
                    points[3] = new PointF2(bounds.getLeft(), bounds.getBottom());
                    points[4] = new PointF2(bounds.getLeft(), rY + bounds.getTop());

                    break;
            }
            // The five points are joined in order and back to the first, which closes the polygon.
            path.addLine(points[0], points[1]);
            path.addLine(points[1], points[2]);
            path.addLine(points[2], points[3]);
            path.addLine(points[3], points[4]);
            path.addLine(points[4], points[0]);
        }
        else if(rX != 0 && rY == 0){
            switch (this.shape.type) {
                case 1:
                    points[0] = new PointF2(rX + bounds.getLeft(), bounds.getTop());
                    points[1] = new PointF2(bounds.getRight(), bounds.getTop());
                    points[2] = new PointF2(bounds.getRight(), bounds.getBottom());
                    points[3] = new PointF2(bounds.getLeft(), bounds.getBottom());
                    points[4] = new PointF2(bounds.getLeft(), rX + bounds.getTop());

                    path.addArc(rect, 180, 90);
                    path.addLine(points[1], points[2]);
                    path.addLine(points[2], points[3]);
                    break;
                case 2:
                    points[0] = new PointF2(bounds.getLeft(), bounds.getTop());
                    points[1] = new PointF2(bounds.getRight(), bounds.getTop());
                    points[2] = new PointF2(bounds.getRight(), bounds.getBottom());
                    points[3] = new PointF2(rX + bounds.getLeft(), bounds.getBottom());
                    points[4] = new PointF2(bounds.getLeft(), bounds.getBottom() - rX);

                    path.addLine(points[0], points[1]);
                    path.addLine(points[1], points[2]);
                    rect.setTop(bounds.getBottom() - rX * 2);
                    path.addArc(rect,90, 90);
                    break;
                case 3:
                    points[0] = new PointF2(bounds.getLeft(), bounds.getTop());
                    points[1] = new PointF2(bounds.getRight(), bounds.getTop());
                    points[2] = new PointF2(bounds.getRight(), bounds.getBottom() - rX);
                    points[3] = new PointF2(bounds.getRight() - rX, bounds.getBottom());
                    points[4] = new PointF2(bounds.getLeft(), bounds.getBottom());

                    path.addLine(points[0], points[1]);
                    rect.setLeft(bounds.getRight() - rX * 2);
                    rect.setTop(bounds.getBottom() - rX * 2);
                    path.addArc(rect,0, 90);
                    path.addLine(points[3], points[4]);
                    break;
                case 4:
                    points[0] = new PointF2(bounds.getLeft(), bounds.getTop());
                    points[1] = new PointF2(bounds.getRight() - rX, bounds.getTop());
                    points[2] = new PointF2(bounds.getRight(), rX + bounds.getTop());
                    points[3] = new PointF2(bounds.getRight(), bounds.getBottom());
                    points[4] = new PointF2(bounds.getLeft(), bounds.getBottom());

                    rect.setLeft(bounds.getRight() - rX * 2);
                    path.addArc(rect,270, 90);
                    path.addLine(points[3], points[4]);
                    path.addLine(points[4], points[0]);
                    break;
            }
        }else{
            // Reached when adjustments exist and both sizes are zero, including an empty value
            // list.
            path.addRect(bounds);
        }

        path.close();
        return path;
    }
    @Override
    void applyInsetBounds() throws Exception {
        super.drawText(insetBounds(shape.getBounds()));
    }
    /**
     * Uses the same size rules as createGeometry, so text insets follow the drawn outline.
     */
    private RectF insetBounds(RectF rectangle){
        float rX = 0, rY = 0;
        if (shape.getAdjustments() != null){
            if(shape.getAdjustments().values.size() >0){
                rX = Math.min(rectangle.getWidth(),rectangle.getHeight()) * AdjustValueConverter.convert(shape.getAdjustments().values.get(0)) / 100000;
                rY= Math.min(rectangle.getWidth(),rectangle.getHeight()) * AdjustValueConverter.convert(shape.getAdjustments().values.get(1)) / 100000;
            }


        }else{
            rX = Math.min(rectangle.getWidth(),rectangle.getHeight()) * 0.16f;
            rY = Math.min(rectangle.getWidth(),rectangle.getHeight()) * 0.16f;

        }

        // When both sizes are zero or negative, the bounds are returned unchanged.
        if (rX <= 0 && rY <= 0) {
            return rectangle;
        }

        RectF inset = new RectF(rectangle.getLeft(), rectangle.getTop(), rectangle.getWidth(), rectangle.getHeight());
        // The inset uses a third of the radius and half of the cut; rX 30 and rY 40 give xSize 10
        // and ySize 20.
        float xSize = rX / 3;
        float ySize = rY / 2;
                float xMinSize = 0;
        float yMinSize = 0;
        float xMaxSize = 0;
        float yMaxSize = 0;
        // Types 1 and 4 trim the top and types 2 and 3 trim the bottom, each by the larger of the
        // two sizes; the sides get ySize and xSize in an order that depends on the type.
        switch (shape.type){
            case 1:
                xMinSize = ySize;
                xMaxSize = xSize;
                yMinSize = xSize > ySize ? xSize : ySize;

                break;
            case 2:
                xMinSize = ySize;
                xMaxSize = xSize;
                yMaxSize = xSize > ySize ? xSize : ySize;

                break;
            case 3:
                xMaxSize = ySize;
                xMinSize = xSize;
                yMaxSize = xSize > ySize ? xSize : ySize;

                break;
            case 4:
                xMinSize = xSize;
                xMaxSize = ySize;
                yMinSize = xSize > ySize ? xSize : ySize;
                break;
        }

        // Moves the left edge in by xMinSize and reduces the width by both side sizes; for type 1
        // with the sizes above, left moves 20, width drops by 30, top moves 20 and height drops by
        // 20.
        inset.setLeft(inset.getLeft() + xMinSize);
        inset.setWidth(inset.getWidth()-xMinSize);
        inset.setWidth(inset.getWidth()-xMaxSize);
        inset.setTop(inset.getTop() + yMinSize);
        inset.setHeight(inset.getHeight() - yMinSize);
        inset.setHeight(inset.getHeight() - yMaxSize);

        return inset;
    }
}
