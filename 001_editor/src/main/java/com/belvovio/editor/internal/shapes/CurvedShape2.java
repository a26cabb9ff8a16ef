/*
 * Builds a one-path preset geometry from fixed constant tables, evaluates it over a rectangle, and
 * draws the resulting paths. renderShape picks the rectangle's origin and asks the static
 * createShapes for paths. It then fills each path with a brush made from the shape's canvas inside
 * a saved graphics state, and calls the base draw before restoring that state.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.shapes.compat.core.graphics.paths.GraphicsState;
import com.belvovio.editor.internal.shapes.support.render.Canvas;

class CurvedShape2 extends BaseShape {
    CurvedShape2(DrawingCanvas parent, float left, float top, ShapeStyle shape) throws Exception {
        super(parent, left, top, shape);
    }

    /**
     * Every call rebuilds the same geometry: one PathBuilder and two ConnectionInfo entries whose
     * values all come from the same constant table, so only r changes the output.
     */
    static GeometryPath[] createShapes(ShapeStyle style, RectF r) {
        PresetShapeGeometry4 shape = new PresetShapeGeometry4(new TimedName[]{}, new GuideDefinition[]{}, null, null, new PathBuilder[]{new PathBuilder(new byte[]{1, 2, 2},
                new long[]{-27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L,
                        -27273042329610L, -27273042329611L}, 0l, 0l, (byte) 0, true, true)},
                new ConnectionInfo(-27273042329608L, -27273042329609L),
                new ConnectionInfo(-27273042329610L, -27273042329611L));
        shape.setShapeType(0);

        Object handles = null;
        return shape.computePaths(r.getX(), r.getY(), r.getWidth(),
                r.getHeight());
    }

    @Override void renderShape() throws Exception {
        float xPos = 0.0f;
        float yPos = 0.0f;
        // A flipped shape is placed at the current drawing position; otherwise the origin is the
        // negated bounds origin, e.g. bounds at (30, 40) give (-30, -40).
        if (shape.flipH || shape.flipV) {
            xPos = currentX;
            yPos = currentY;
        } else {
            xPos = (-shape.getBounds().getX());
            yPos = (-shape.getBounds().getY());
        }

        float width = shape.getSize().getWidth();
        float height = shape.getSize().getHeight();
        RectF r = new RectF(xPos, yPos, width, height);
        GeometryPath[] geoPaths = createShapes(shape, r);
        int shapeCount = geoPaths.length;

        Canvas brush = null;
        // With no paths, no state is saved, nothing is drawn and super.draw() is not called.
        if (shapeCount > 0) {
            // The state is saved before setOption, so the restore at the end undoes the option
            // change and anything super.draw() alters.
            GraphicsState state = graphics.save();

            graphics.setOption(4, true);
            brush = ImageFactory.create(shape.getCanvas());

            for (int i = 0; i < shapeCount; i++) {
                // render the shape.
                if (!shape.getCanvas().isEmpty()) {
                    graphics.drawPath(brush, geoPaths[i]);
                }
            }

            super.draw();

            // restore saved graphics state.
            graphics.restore(state);
        }
    }
}
