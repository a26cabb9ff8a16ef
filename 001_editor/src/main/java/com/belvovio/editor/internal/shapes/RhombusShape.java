/*
 * Draws a diamond inside a bounding rectangle as a closed four-edge path and narrows the text area
 * to the rectangle's centred inner half.
 */
package com.belvovio.editor.internal.shapes;

class RhombusShape extends ShapeTransformer {
    RhombusShape(DrawingCanvas shape, float startX, float startY, ShapeOptions options) {
        super(shape, startX, startY, options);
    }

    /**
     * Only the rectangle's width and height are read; vertices are placed from the startX and
     * startY given to the constructor, not from the rectangle's own position.
     */
    @Override
    com.belvovio.editor.internal.rendering.model.shapes.platform.system.drawing.geometry.GeometryPath createRegion(com.belvovio.editor.internal.graphics.RectF rect) {
        com.belvovio.editor.internal.rendering.model.shapes.platform.system.drawing.geometry.GeometryPath path = new com.belvovio.editor.internal.rendering.model.shapes.platform.system.drawing.geometry.GeometryPath();

        // Corners of the rhombus lie on the midpoints of the bounding rectangle's edges
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] points = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[4];
        // For width 100, height 60, startX 10 and startY 20 the vertices are top (60,20), right
        // (110,50), bottom (60,80) and left (10,50), joined clockwise.
        points[0] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2((rect.getWidth() / 2) + startX, startY);
        points[1] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2((rect.getWidth()) + startX, (rect.getHeight() / 2) + startY);
        points[2] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2((rect.getWidth() / 2) + startX, (rect.getHeight()) + startY);
        points[3] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(startX, (rect.getHeight() / 2) + startY);
        path.addLine(points[0], points[1]);
        path.addLine(points[1], points[2]);
        path.addLine(points[2], points[3]);
        path.addLine(points[3], points[0]);
        path.closeFigure();

        return path;
    }

    /**
     * The inner rectangle's corners fall exactly on the diamond's edges, so text kept within it
     * stays inside the shape.
     */
    @Override
    void drawText(com.belvovio.editor.internal.graphics.RectF rect) throws Exception {
        super.drawText(offsetBounds(rect));
    }

    // Half-size rectangle centred inside the bounds, used as the text area
    private com.belvovio.editor.internal.graphics.RectF offsetBounds(com.belvovio.editor.internal.graphics.RectF bounds) {
        // For bounds (0,0,100,60) this gives x 25, y 15, width 50 and height 30.
        float x = bounds.getX() + bounds.getWidth() / 4;
        float y = bounds.getY() + bounds.getHeight() / 4;
        float width = bounds.getWidth() / 2;
        float height = bounds.getHeight() / 2;

        return new com.belvovio.editor.internal.graphics.RectF(x, y, width, height);
    }
}
