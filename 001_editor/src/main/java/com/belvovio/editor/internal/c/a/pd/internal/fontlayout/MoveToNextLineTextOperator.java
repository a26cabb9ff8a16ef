/*
 * Implements the PDF ' text operator, which takes a single text operand. execute calls
 * shiftBaseline and then draws the text as one glyph run with offset 0, while layoutRun hands the
 * same operand to the shared glyph layout.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontlayout;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.operators.MoveToNextLineShowText;

public class MoveToNextLineTextOperator extends TextRunLayout {
    public MoveToNextLineTextOperator() {
        super("'");
    }

    public MoveToNextLineTextOperator(PageObject text) {
        this();
        // The text is stored under the name Text; execute and layoutRun read it back as operand 0.
        addProperty(new NamedProperty("Text", text));
    }

    @Override
    protected boolean checkOperands() {
        return getOperandCount() == 1;
    }

    @Override
    protected void execute(PageRenderer renderer) {
        shiftBaseline(renderer);
        drawGlyphRun(renderer, (PageObject) getOperand(0).getValue(), 0);
    }

    @Override
    public Operator createOperator(int offset) {
        return new MoveToNextLineShowText(offset, this);
    }

    @Override
    public void layoutRun(PageRenderer renderer, DocumentHost documentHost) {
        super.layoutGlyphs(renderer, documentHost, (PageObject) getOperand(0).getValue());
    }
}
