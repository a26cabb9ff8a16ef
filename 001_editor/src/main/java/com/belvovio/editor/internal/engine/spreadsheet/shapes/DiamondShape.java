/*
 * Gives a shape a diamond outline whose corners sit at the midpoints of its bounds' edges, with a
 * horizontal line through the middle. Its text is drawn in a centered rectangle half the size of
 * the bounds.
 */
package com.belvovio.editor.internal.engine.spreadsheet.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class DiamondShape extends BaseShape {

    //region --Constructors--

    DiamondShape(DrawingCanvas canvas, float left, float top, ShapeStyle shape) throws Exception {
        super(canvas, left, top, shape);
    }

    //endregion

    //region --Functions--

    @Override
    GeometryPath createGeometry(RectF bounds) {
        float left = bounds.getX();
        float top = bounds.getY();
        float width = bounds.getWidth();
        float height = bounds.getHeight();
        // For bounds (0, 0, 100, 60) the vertices are (50, 0), (100, 30), (50, 60) and (0, 30), in
        // the order top, right, bottom, left.
        PointF2[] diamond = new PointF2[] { new PointF2(left + width / 2, top), new PointF2(left + width, top + height / 2), new PointF2(left + width / 2, top + height),
                                            new PointF2(left, top + height / 2) };
        GeometryPath geometry = new GeometryPath();
        geometry.addPolygon(diamond);
        // The line joins the left and right vertices and splits the diamond into halves.
        geometry.addLine(left, top + height / 2, left + width, top + height / 2);
        return geometry;
    }

    @Override
    void drawText(RectF bounds) throws Exception {

        // Create a smaller inner rectangle to render the text
        bounds = insetRect(bounds);

        super.drawText(bounds);

    }

    /**
     * Insets by a quarter of each side, so (0, 0, 100, 60) becomes (25, 15, 50, 30).
     */
    private RectF insetRect(RectF bounds) {
        float left = bounds.getX() + bounds.getWidth() / 4;
        float top = bounds.getY() + bounds.getHeight() / 4;
        return new RectF(left, top, bounds.getWidth() / 2, bounds.getHeight() / 2);
    }

    //endregion

}
