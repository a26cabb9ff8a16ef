/*
 * Handles the PDF "y" curve operator, whose four numbers are the first control point and the end
 * point of a Bézier segment. Operands arrive either from the parser, through the no-argument
 * constructor, or from the coordinate constructor. isValid accepts exactly four, and execute reads
 * them as floats and hands them to the renderer's path builder.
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
import com.belvovio.editor.internal.c.a.pd.operators.CurveTo2;

public class CurveTo2Operator extends OperatorBase {
    public CurveTo2Operator() {
        super("y", false);
    }

    public CurveTo2Operator(double x1, double y1, double x3, double y3) {
        this();
        // Operands are added in the order x1, y1, x3, y3, and execute reads them by position, so
        // this order must match the curveToY argument order.
        this.addOperand(new NamedProperty("x1", PdfObjectFactory.createReal(x1)));
        this.addOperand(new NamedProperty("y1", PdfObjectFactory.createReal(y1)));
        this.addOperand(new NamedProperty("x3", PdfObjectFactory.createReal(x3)));
        this.addOperand(new NamedProperty("y3", PdfObjectFactory.createReal(y3)));
    }

    @Override
    protected boolean isValid() {
        return this.getOperandCount() == 4;
    }

    @Override
    protected void execute(PageRenderer renderer) {
        PathBuilder builder = renderer.getRenderer().getPathBuilder();
        // A curve segment needs a path builder to add to; when there is none, this operator throws
        // instead of drawing.
        if (builder == null)
            throw new InvalidOperationException2();

        float[] arguments = new float[this.getOperandCount()];

        for(int i = 0; i < this.getOperandCount(); ++i)
            arguments[i] = ((GlyphProperty) this.getOperand(i).getValue()).getFloat();

        builder.curveToY(arguments[0], arguments[1], arguments[2], arguments[3]);
    }

    @Override
    public Operator create(int operatorIndex) {
        return new CurveTo2(operatorIndex, this);
    }
}
