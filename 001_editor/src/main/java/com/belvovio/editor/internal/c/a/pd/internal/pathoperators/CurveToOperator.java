/*
 * Handles the PDF "c" operator, a cubic Bézier segment that six numbers describe as two control
 * points and an end point. Parsed or constructed operands are checked by isValid for exactly six,
 * converted to floats in execute and passed in order to the renderer's path builder. create wraps
 * the handler in a CurveTo operator.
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
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.operators.CurveTo;

public class CurveToOperator extends OperatorBase {
    public CurveToOperator() {
        super("c", false);
    }

    /**
     * execute relies on the operand order x1, y1, x2, y2, x3, y3. For example, new
     * CurveToOperator(0, 0, 10, 20, 30, 0) curves from the current point to (30, 0), using control
     * points (0, 0) and (10, 20).
     */
    public CurveToOperator(double x1, double y1, double x2, double y2, double x3, double y3) {
        this();
        this.addOperand(new NamedProperty("x1", PdfObjectFactory.createReal(x1)));
        this.addOperand(new NamedProperty("y1", PdfObjectFactory.createReal(y1)));
        this.addOperand(new NamedProperty("x2", PdfObjectFactory.createReal(x2)));
        this.addOperand(new NamedProperty("y2", PdfObjectFactory.createReal(y2)));
        this.addOperand(new NamedProperty("x3", PdfObjectFactory.createReal(x3)));
        this.addOperand(new NamedProperty("y3", PdfObjectFactory.createReal(y3)));
    }

    @Override
    protected boolean isValid() {
        return this.getOperandCount() == 6;
    }

    @Override
    protected void execute(PageRenderer renderer) {
        PathBuilder builder = renderer.getRenderer().getPathBuilder();
        // With no path builder there is no path to extend, so the operator throws rather than
        // drawing.
        if (builder == null)
            throw new InvalidOperationException2();

        float[] arguments = new float[this.getOperandCount()];

        // Each operand value is cast to GlyphProperty, so an operand of another type raises a
        // ClassCastException here.
        for(int i = 0; i < this.getOperandCount(); ++i)
            arguments[i] = ((GlyphProperty) this.getOperand(i).getValue()).getFloat();

        builder.curveTo(arguments[0], arguments[1], arguments[2], arguments[3], arguments[4], arguments[5]);
    }

    private boolean hasNonFiniteValue(float[] arguments) {
        for (float argument : arguments) {
            if (StringUtil.contains(Single.toText(argument), "+") ||
                    StringUtil.contains(Single.toText(argument), "Infinit"))
                return true;
        }
        return false;
    }

    @Override
    public Operator create(int operatorIndex) {
        return new CurveTo(operatorIndex, this);
    }
}
