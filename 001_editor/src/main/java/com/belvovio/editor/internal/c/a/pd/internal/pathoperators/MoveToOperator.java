/*
 * Handles the PDF "m" operator, which starts a new subpath at (x, y). isValid requires exactly two
 * operands. execute converts them to floats and calls moveTo on the renderer itself rather than on
 * a path builder, so unlike the line and curve operators it needs no builder in place.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pathoperators;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.operators.MoveTo;

public class MoveToOperator extends OperatorBase {
    public MoveToOperator() {
        super("m", false);
    }

    public MoveToOperator(double x, double y) {
        this();
        // Operand names are capitalised here, unlike in LineToOperator, but execute reads operands
        // only by position.
        this.addOperand(new NamedProperty("X", PdfObjectFactory.createReal(x)));
        this.addOperand(new NamedProperty("Y", PdfObjectFactory.createReal(y)));
    }

    @Override
    protected boolean isValid() {
        return this.getOperandCount() == 2;
    }

    @Override
    protected void execute(PageRenderer renderer) {
        float[] arg = new float[this.getOperandCount()];

        for(int i = 0; i < this.getOperandCount(); ++i)
            arg[i] = ((GlyphProperty) this.getOperand(i).getValue()).getFloat();

        renderer.getRenderer().moveTo(arg[0], arg[1]);
    }

    @Override
    public Operator create(int operatorIndex)
    {
        return new MoveTo(operatorIndex, this);
    }
}
