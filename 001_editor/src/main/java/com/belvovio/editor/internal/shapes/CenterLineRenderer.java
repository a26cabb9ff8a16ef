/*
 * Draws preset shape type 76 at the renderer's current position, sized to ShapeContext2's bounds,
 * and places its text in an inset box. renderShape asks the preset geometry for its paths, then
 * fills and strokes each path inside a saved graphics state, draws the base and restores the
 * state. resolveTextBounds shrinks the text area before handing it to BaseShape. centerLinePoints
 * gives the two end points of a vertical line through the box's horizontal centre.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.graphics.paths.GraphicsState;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;

class CenterLineRenderer extends BaseShape
{
    CenterLineRenderer(DrawingCanvas canvas, float pageW, float pageH, ShapeStyle imgF) throws Exception {
        super(canvas, pageW, pageH, imgF);
    }

    @Override
    void renderShape() throws Exception {
        final PresetShapeGeometry4 geo = new PresetShapeGeometry4();
        geo.setShapeType(76);
        final float x = this.currentX;
        final float y = this.currentY;
        final float width = ShapeContext2.getBounds().getWidth();
        final float height = ShapeContext2.getBounds().getHeight();
        final RectF r = new RectF(x, y, width, height);
        // The state is saved before flag 4 is set, so restore at the end undoes the flag together
        // with anything the fills and strokes change.
        final GraphicsState s = BaseShape.graphics.save();
        BaseShape.graphics.setFlag(4, true);
        // The stroke canvas is built once from the line settings and reused for every path.
        final com.belvovio.editor.internal.pdf.content.Canvas p = ImageFactory.create(ShapeContext2.getLine());
        Object path = null;
        final GeometryPath[] paths = geo.computePaths(r.getX(), r.getY(), r.getWidth(), r.getHeight());
        final int j = paths.length;
        // When the geometry yields no paths, nothing is drawn, not even the base.
        if (j == 0) {
            return;
        }
        for (int i = 0; i < j; ++i) {
            // Fill and line are checked separately for each path, so a shape can be filled only,
            // stroked only, or both.
            if (!ShapeContext2.getFill().isNone()) {
                final Brush2 fillBrush = ImageFactory.createFill(ShapeContext2.getFill(), paths[i]);
                BaseShape.graphics.fill(fillBrush, paths[i]);
            }
            if (!ShapeContext2.getLine().isNone()) {
                BaseShape.graphics.stroke(p, paths[i]);
            }
        }
        super.drawBase();
        BaseShape.graphics.restore(s);
    }
    
    @Override
    RectF resolveTextBounds(final RectF bounds) {
        // Insets the box by 20% of its width on the left and right and 25% of its height at the
        // top and bottom. For example, (0, 0, 100, 40) becomes (20, 10, 60, 20).
        final float dx = bounds.getWidth() * 0.2f;
        final float dy = bounds.getHeight() * 0.25f;
        bounds.setX(bounds.getX() + dx);
        bounds.setY(bounds.getY() + dy);
        bounds.setWidth(bounds.getWidth() - 2.0f * dx);
        bounds.setHeight(bounds.getHeight() - 2.0f * dy);
        return super.resolveTextBounds(bounds);
    }

    
    /**
     * For x=10, y=0, w=100, h=80 the centre x is 60, giving (60, 20) and (60, 80): the line starts
     * a quarter of the height down and runs to the bottom edge.
     */
    static PointF2[] centerLinePoints(final RectF bounds) {
        final float rightTopY = bounds.getY();
        final float bottomY = bounds.getY() + bounds.getHeight();
        final float centerX = bounds.getX() + bounds.getWidth() / 2.0f;
        return new PointF2[] { new PointF2(centerX, rightTopY + 0.25f * bounds.getHeight()), new PointF2(centerX, bottomY) };
    }
}
