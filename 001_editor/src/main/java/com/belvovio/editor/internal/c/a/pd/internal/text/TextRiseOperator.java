package com.belvovio.editor.internal.c.a.pd.internal.text;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.operators.SetTextRise;

/**
 * The Ts operator.
 */
public class TextRiseOperator extends OperatorBase {
    public TextRiseOperator() {
        super("Ts", false);
    }

    public TextRiseOperator(double rise) {
        this();
        // Stored as a real under the name Rise; apply reads it back as operand 0.
        this.addProperty(new NamedProperty("Rise", PdfObjectFactory.createReal(rise)));
    }

    @Override
    protected boolean checkOperandCount() {
        // The operand check passes only when getKind() returns 1.
        return this.getKind() == 1;
    }

    /**
     * Applies the operation to the page renderer.
     *
     * @param visitor The operation visitor.
     */
    @Override
    protected void apply(PageRenderer visitor) {
        GlyphProperty rise = (GlyphProperty) this.getOperand(0).getValue();
        // Assumes the first operand holds a GlyphProperty; any other value type throws
        // ClassCastException.
        visitor.getRenderer().getAnnotationList().setRise(rise.toFloat());
    }

    /**
     * Generates logical operation object for the operation.
     *
     * @param offset The stream offset.
     *
     * @return Logical operator for the current operator.
     */
    @Override
    public Operator createOperator(int offset) {
        // The stream offset is passed through unchanged to the logical operator.
        return new SetTextRise(offset, this);
    }
}
