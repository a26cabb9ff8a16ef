/*
 * Draws a rectangle-based shape whose fill, outline and text come from curve segments built by
 * ImageFactory, with an optional mirroring transform. The constructor installs a flip matrix on
 * the inherited graphics once BaseShape setup is done. renderShape fills segments 1 to 5, outlines
 * the remaining segments, and then lays text into the bounds of segment 0, all inside a saved
 * graphics state.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.common.render.Pen;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.shapes.platform.system.drawing.geometry.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

class RotatedTextLine extends BaseShape {
    RotatedTextLine(DrawingCanvas drawingCanvas, float x, float y, ShapeStyle shapeStyle) throws Exception {
        super(drawingCanvas, x, y, shapeStyle);
        // Flip values 2, 3 and 4 replace the transform with a matrix that has -1 in one or both
        // scale positions, offset by the shape's height or width so the mirrored drawing stays
        // within the shape. Any other value leaves the transform unchanged.
        switch (this.shape.flip) {
            case 2:
                Matrix2 matrix2 = new Matrix2(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, this.shape.getSize().getHeight());
                this.graphics.resetTransform();
                this.graphics.transform(matrix2);
                return;
            case 3:
                Matrix2 matrix22 = new Matrix2(-1.0f, 0.0f, 0.0f, -1.0f, this.shape.getSize().getWidth(), this.shape.getSize().getHeight());
                this.graphics.resetTransform();
                this.graphics.transform(matrix22);
                return;
            case 4:
                Matrix2 matrix23 = new Matrix2(-1.0f, 0.0f, 0.0f, 1.0f, this.shape.getSize().getWidth(), 0.0f);
                this.graphics.resetTransform();
                this.graphics.transform(matrix23);
                return;
            default:
                return;
        }
    }

    @Override
    void renderShape() throws Exception {
        RectF textRect;
        GeometryPath geometryPath = new GeometryPath();
        geometryPath.addRectangle(this.shape.getRect());
        Brush2 createFill = ImageFactory.createFill(this.shape.getFill(), geometryPath);
        Brush2 shadeFill = ImageFactory.createShadeFill(this.shape.getFill(), geometryPath);
        GraphicsState state = this.graphics.save();
        this.graphics.setRenderFlag(4, true);
        Pen pen = ImageFactory.createPen(this.shape.getLine());
        RectF rect = this.shape.getRect();
        // Segments 1 to 3 take the plain fill and segments 4 and 5 the shade fill, so the
        // fill-mode segment array must hold at least six paths; segment 0 only supplies the text
        // bounds.
        if (!this.shape.getFill().isEmpty()) {
            GeometryPath[] createCurveSegments = ImageFactory.createCurveSegments(this.shape, true);
            int length = createCurveSegments.length;
            for (int i = 1; i < 4; i++) {
                this.graphics.fillPath(createFill, createCurveSegments[i]);
            }
            this.graphics.fillPath(shadeFill, createCurveSegments[4]);
            this.graphics.fillPath(shadeFill, createCurveSegments[5]);
            textRect = createCurveSegments[0].getBounds(new Matrix2());
        } else {
            textRect = rect;
        }
        // When an outline exists, its segment 0 bounds replace the fill-based text rectangle. With
        // neither fill nor line, the text uses the shape rectangle.
        if (!this.shape.getLine().isEmpty()) {
            GeometryPath[] createCurveSegments2 = ImageFactory.createCurveSegments(this.shape, false);
            int length2 = createCurveSegments2.length;
            for (int i2 = 1; i2 < length2; i2++) {
                this.graphics.drawPath(pen, createCurveSegments2[i2]);
            }
            textRect = createCurveSegments2[0].getBounds(new Matrix2());
        }
        super.drawText(textRect);
        this.graphics.restore(state);
    }
}
