package com.belvovio.editor.internal.c.a.pd.internal.text;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.operators.SetTextRenderingMode;

/**
 * The Tr operator.
 */
public class TextRenderingModeOperator extends OperatorBase {
    public TextRenderingModeOperator() {
        super("Tr", false);
    }

    public TextRenderingModeOperator(int renderingMode) {
        this();
        // Stored as an integer under the name RenderingMode, unlike the real operands of the other
        // text-state operators.
        this.addProperty(new NamedProperty("RenderingMode", PdfObjectFactory.createInteger(renderingMode)));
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
        GlyphProperty renderingMode = (GlyphProperty) this.getOperand(0).getValue();
        // Assumes the first operand holds a GlyphProperty and takes its int value; a cast failure
        // throws ClassCastException.
        visitor.getRenderer().getAnnotationList().setRenderMode(renderingMode.intValue());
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
        return new SetTextRenderingMode(offset, this);
    }
}
