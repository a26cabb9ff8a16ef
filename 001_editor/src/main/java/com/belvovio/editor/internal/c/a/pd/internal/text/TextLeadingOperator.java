package com.belvovio.editor.internal.c.a.pd.internal.text;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.operators.SetTextLeading;

/**
 * The TL operator.
 */
public class TextLeadingOperator extends OperatorBase {
    public TextLeadingOperator() {
        super("TL", false);
    }

    public TextLeadingOperator(GlyphProperty leading) {
        // Delegates with the float value of the property.
        this(leading.toFloat());
    }

    public TextLeadingOperator(double leading) {
        this();
        // Stored as a real under the name Leading; apply reads it back as operand 0.
        this.addProperty(new NamedProperty("Leading", PdfObjectFactory.createReal(leading)));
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
        GlyphProperty leading = (GlyphProperty) this.getOperand(0).getValue();
        // Assumes the first operand holds a GlyphProperty; any other value type throws
        // ClassCastException.
        visitor.getRenderer().getAnnotationList().setHorizontalScale(leading.toFloat());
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
        return new SetTextLeading(offset, this);
    }
}
