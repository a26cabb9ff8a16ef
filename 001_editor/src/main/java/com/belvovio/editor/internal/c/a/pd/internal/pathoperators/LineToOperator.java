/*
 * Handles the PDF "l" operator, a straight segment from the current point to (x, y). Operands come
 * from the parser or from the coordinate constructor, and isValid requires exactly two. getX and
 * getY read them back, and execute passes them as floats to the renderer's path builder.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pathoperators;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.PathBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.operators.LineTo;

public class LineToOperator extends OperatorBase {
    public LineToOperator() {
        super("l", false);
    }

    public LineToOperator(double x, double y) {
        this();
        this.addOperand(new NamedProperty("x", PdfObjectFactory.createReal(x)));
        this.addOperand(new NamedProperty("y", PdfObjectFactory.createReal(y)));
    }

    /**
     * Returns 0.0 unless exactly two operands are present, so an incomplete operator reads as the
     * origin instead of failing. The value is widened from float, so a coordinate such as 0.1
     * comes back as its float approximation.
     */
    public double getX() {
        if (this.getOperandCount() == 2)
            return ((GlyphProperty)this.getOperand(0).getValue()).getFloat();
        return 0.0;
    }

    /**
     * Follows the same two-operand rule as getX, but reads the second operand.
     */
    public double getY() {
        if (this.getOperandCount() == 2)
            return ((GlyphProperty)this.getOperand(1).getValue()).getFloat();
        return 0.0;
    }

    @Override
    protected boolean isValid() {
        return this.getOperandCount() == 2;
    }

    @Override
    protected void execute(PageRenderer renderer) {
        PathBuilder builder = renderer.getRenderer().getPathBuilder();
        // Without a path builder the segment has nothing to extend, so execute throws instead of
        // drawing.
        if (builder == null)
            throw new InvalidOperationException2();

        float[] arguments = new float[this.getOperandCount()];

        for(int i = 0; i < this.getOperandCount(); ++i)
            arguments[i] = ((GlyphProperty) this.getOperand(i).getValue()).getFloat();

        builder.lineTo(arguments[0], arguments[1]);
    }

    @Override
    public Operator create(int operatorIndex) {
        return new LineTo(operatorIndex, this);
    }
}
