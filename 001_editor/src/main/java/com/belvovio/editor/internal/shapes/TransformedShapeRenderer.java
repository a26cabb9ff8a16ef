/*
 * Draws a shape with an optional mirror transform. The constructor pushes a graphics state and
 * multiplies in a flip matrix for flip modes 2, 3 and 4. renderShape then fills and strokes the
 * path segments built from the shape, and draws text inside the bounds of the first segment of the
 * last path set it built, or inside the shape's rect when it built none.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.vendor.office.cells.common.drawing.Canvas;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.vendor.office.cells.platform.runtime.drawing.geometry.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

class TransformedShapeRenderer extends BaseShape {
    TransformedShapeRenderer(final DrawingCanvas dc, final float dpi, final float shapeSize, final ShapeStyle2 style) throws Exception {
        super(dc, dpi, shapeSize, style);
        // mirror the drawing according to the shape's flip mode
        switch (shape.flipMode) {
        // Mode 2 mirrors vertically (y becomes height - y), mode 3 mirrors both axes, and mode 4
        // mirrors horizontally (x becomes width - x). Any other mode pushes no state and applies
        // no matrix.
        case 2: {
            final Matrix2 matrix = new Matrix2(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, shape.getBounds().getHeight());
            this.graphics.pushState();
            this.graphics.multiply(matrix);
            break;
        }
        case 3: {
            final Matrix2 matrix = new Matrix2(-1.0f, 0.0f, 0.0f, -1.0f, shape.getBounds().getWidth(), shape.getBounds().getHeight());
            this.graphics.pushState();
            this.graphics.multiply(matrix);
            break;
        }
        case 4: {
            final Matrix2 matrix = new Matrix2(-1.0f, 0.0f, 0.0f, 1.0f, shape.getBounds().getWidth(), 0.0f);
            this.graphics.pushState();
            this.graphics.multiply(matrix);
            break;
        }
        }
    }
    
    @Override
    void renderShape() throws Exception {
        final GeometryPath g = new GeometryPath();
        g.setBounds(this.shape.getRect());
        final Brush2 brush = ImageFactory.createFill(this.shape.getFill(), g);
        final Brush2 defaultBrush = ImageFactory.createDefaultFill(this.shape.getFill(), g);
        // The state saved here is restored after the text is drawn, so the smoothing setting does
        // not last beyond this call.
        GraphicsState state = this.graphics.saveState();
        this.graphics.setSmoothing(4, true);
        GeometryPath[] path = null;
        final Canvas pen = ImageFactory.createCanvas(this.shape.getLine());
        RectF textRect = this.shape.getRect();
        if (!this.shape.getFill().isEmpty()) {
            // With a fill, segments 1 to 3 get the shape's fill brush and segments 4 and 5 get the
            // default brush, so the array must hold at least six paths. Segment 0 is never filled
            // and only supplies the text bounds.
            path = ImageFactory.createCurveSegments(this.shape, true);
            final int count = path.length;
            for (int i = 1; i < 4; ++i) {
                this.graphics.fillPath(brush, path[i]);
            }
            this.graphics.fillPath(defaultBrush, path[4]);
            this.graphics.fillPath(defaultBrush, path[5]);
            textRect = path[0].transform(new Matrix2());
        }
        if (!this.shape.getLine().isEmpty()) {
            // Every outline segment from index 1 on is stroked. When the shape has both a fill and
            // a line, the outline's segment 0 replaces the fill's segment 0 as the text bounds.
            path = ImageFactory.createCurveSegments(this.shape, false);
            final int count = path.length;
            for (int j = 1; j < count; ++j) {
                this.graphics.drawPath(pen, path[j]);
            }
            textRect = path[0].transform(new Matrix2());
        }
        // When the shape has neither a fill nor a line, the text is placed in the shape's own
        // rect.
        super.drawText(textRect);
        this.graphics.restoreState(state);
    }
}
