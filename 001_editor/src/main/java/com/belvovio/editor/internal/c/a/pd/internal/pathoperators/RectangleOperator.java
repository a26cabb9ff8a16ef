/*
 * Handles the PDF "re" operator, which appends a rectangle described by four numbers. execute
 * reads the operands as floats, shifts the last two by an offset held in the graphics state, and
 * normally appends the result to the renderer's path. When a non-zero or even-odd clip is active
 * and the rectangle is huge, it is tested against the page and may be dropped instead.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pathoperators;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.TransformationMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.PositionOffset;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase2;
import com.belvovio.editor.internal.c.a.pd.internal.clipping2.ClipPathEvenOdd;
import com.belvovio.editor.internal.c.a.pd.internal.clipping2.ClipPathNonZero;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.operators.Re;

public class RectangleOperator extends OperatorBase {
    public RectangleOperator() {
        super("re", false);
    }

    public RectangleOperator(double x, double y, double width, double height) {
        this();
        this.addOperand(new NamedProperty("x", PdfObjectFactory.createReal(x)));
        this.addOperand(new NamedProperty("y", PdfObjectFactory.createReal(y)));
        this.addOperand(new NamedProperty("width", PdfObjectFactory.createReal(width)));
        this.addOperand(new NamedProperty("height", PdfObjectFactory.createReal(height)));
    }

    @Override
    protected boolean isValid() {
        return this.getOperandCount() == 4;
    }

    @Override
    protected void execute(PageRenderer renderer) {
        float[] arguments = new float[this.getOperandCount()];
        for(int i = 0; i < this.getOperandCount(); ++i)
            arguments[i] = ((GlyphProperty) this.getOperand(i).getValue()).getFloat();

        // The offset comes from the graphics state entry keyed 12 when present, and is 0
        // otherwise. For operands 10 20 30 40 with an offset of (5, 5), appendRectangle receives
        // (10, 20, 35, 45).
        float deltaX = 0, deltaY = 0;
        if (renderer.getRenderer().getGraphicsState().contains(12)) {
            PositionOffset textState = (PositionOffset)renderer.getRenderer().getGraphicsState().get(12);
            deltaX = textState.getX();
            deltaY = textState.getY();
        }

        float x1 = arguments[0], y1 = arguments[1];
        float x2 = arguments[2] + deltaX, y2 = arguments[3] + deltaY;

        // Only a clip path that is a ClipPathNonZero or a ClipPathEvenOdd triggers the size test;
        // any other clip, or none, goes straight to appending.
        OperatorBase2 clipPath = renderer.getRenderer().getClipPath();
        if (clipPath != null && (TypeHelper.isInstance(clipPath, ClipPathNonZero.class) || TypeHelper.isInstance(clipPath, ClipPathEvenOdd.class))) {
            float limit = 100000.0F;
            // A huge rectangle used as a clip that still covers the whole page is skipped
            if (x1 < -100000 && y1 < -100000 && x2 > 100000 && y2 > 100000) {

                // The rectangle is transformed by the current transformation matrix so that its
                // bounds can be compared with the page rectangle built from the renderer's width
                // and height.
                GeometryPath clipGeometry = new GeometryPath();
                clipGeometry.add(new Rectangle2(x1, y1, x2, y2));
                TransformationMatrix matrix = renderer.getRenderer().getCtm().getMatrix();
                clipGeometry.setTransform(new Matrix2(matrix.getA(), matrix.getB(), matrix.getC(), matrix.getD(), matrix.getE(), matrix.getF()));

                Rectangle2 cp = clipGeometry.getBounds().toRectangle();
                Rectangle2 page = new Rectangle2(0, 0, renderer.getRenderer().getWidth(), renderer.getRenderer().getHeight());

                cp.intersect(page.toRectangle());
                // When the transformed bounds still overlap the page, the rectangle is not
                // appended at all. For example, operands -200000 -200000 400000 400000 under an
                // identity matrix on a 600 by 800 page overlap the page and are skipped.
                if (Rectangle2.intersects(cp, page))
                    return;
            }
        }

        renderer.getRenderer().appendRectangle(x1, y1, x2, y2);
    }

    @Override
    public Operator create(int operatorIndex) {
        return new Re(operatorIndex, this);
    }
}
