/*
 * Draws a preset shape driven by one adjust value. The first adjust value of the style (50000 by
 * default) feeds a fixed preset definition. That preset is evaluated inside a rectangle built from
 * the shape's position and text-box size. Each resulting path is then filled on the shared
 * graphics context, between a state save and restore that wraps the base class's finishRendering.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.spreadsheet.engine.model.common.graphics.Fill;
import com.belvovio.editor.internal.spreadsheet.engine.model.system.runtime.AdjustValueConverter;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.spreadsheet.engine.model.system.runtime.drawing.paths.GraphicsState;

class AdjustableShape extends BaseShape {
    AdjustableShape(DrawingCanvas parent, float x, float y, ShapeStyle style) throws Exception {
        super(parent, x, y, style);
    }

    /**
     * Returns the first adjust value converted to a long, or 50000 when the list is null or empty.
     * Only index 0 is read.
     */
    private static long createTransform(ShapeStyle shape) {
        long scale = 50000L;
        if (shape.getAdjustValues() != null && shape.getAdjustValues().values.size() > 0) {
            scale = AdjustValueConverter.toLong(shape.getAdjustValues().values.get(0));
        }

        return scale;
    }

    /**
     * Binds the value to adj1 and evaluates the preset over the rectangle. The guide, connection
     * and path tables are fixed, so only the adjust value and the rectangle change the result.
     */
    static GeometryPath[] buildPresetPaths(ShapeStyle shape, RectF rect) {
        long scale = createTransform(shape);
        PresetShapeGeometry4 preset = new PresetShapeGeometry4(
                new TimedName[]{new TimedName("adj1", scale)},
                new GuideDefinition[]{new GuideDefinition("x1", (byte) 0, -27273042329602L, 27273042316901L, 100000, false)},
                null,
                new ConnectionSite[]{
                        new ConnectionSite(false, 27273042316901L, -2147483647L, 2147483647L,
                                Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329612L, -27273042329607L)
                },
                new PathBuilder[]{
                        new PathBuilder(
                                new byte[]{1, 2, 2, 2},
                                new long[]{-27273042329608L, -27273042329609L, -27273042329612L, -27273042329609L,
                                        -27273042329612L, -27273042329611L, -27273042329610L, -27273042329611L},
                                0L, 0L, (byte) 0, true, true
                        )
                },
                new ConnectionInfo(-27273042329608L, -27273042329609L),
                new ConnectionInfo(-27273042329610L, -27273042329611L));
        preset.setShapeType(0);
        return preset.computePaths(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    void renderShape() throws Exception {
        float baseX = 0.0F;
        float baseY = 0.0F;
        // With no flip the origin is the negated shape offset. If either flip flag is set, the
        // current drawing position is used instead.
        if (!this.shape.flipH && !this.shape.flipV) {
            baseX = -this.shape.getOffset().getX();
            baseY = -this.shape.getOffset().getY();
        } else {
            baseX = this.currentX;
            baseY = this.currentY;
        }

        float width = this.shape.getTextBox().getWidth();
        float height = this.shape.getTextBox().getHeight();
        // A zero text-box width is replaced by the span measured from the shape's span source.
        if (width == 0.0F) {
            width = (float) ImageFactory.getSpan(this.shape.spanSource, true);
        }

        RectF rect = new RectF(baseX, baseY, width, height);
        GeometryPath[] paths = buildPresetPaths(this.shape, rect);
        int pathCount = paths.length;
        if (pathCount > 0) {
            // The state is restored only after finishRendering, so the render hint set here does
            // not carry over to later drawing. When the preset yields no paths, nothing is saved
            // or drawn.
            GraphicsState state = this.graphics.saveState();
            this.graphics.setRenderHint(4, true);
            Fill fill = ImageFactory.createCanvas(this.shape.getFillProperties());
            createTransform(this.shape);

            for (int i = 0; i < pathCount; ++i) {
                if (!this.shape.getFillProperties().isNoFill()) {
                    this.graphics.drawPath(fill, paths[i]);
                }
            }

            super.finishRendering();
            this.graphics.restoreState(state);
        }

    }
}
