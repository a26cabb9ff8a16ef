/*
 * Implements the PDF Tj operator, which shows one text operand. execute draws it as a single glyph
 * run with offset 0 and no baseline change, layoutRun passes it to the shared glyph layout, and
 * createOperator wraps this object in a ShowText with the given offset.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontlayout;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.operators.ShowText;

public class ShowTextStringOperator extends TextRunLayout {
    public ShowTextStringOperator() {
        super("Tj");
    }

    public ShowTextStringOperator(PageObject text) {
        this();
        addProperty(new NamedProperty("text", text));
    }

    @Override
    protected boolean checkOperands() {
        // Accepts exactly one operand: the text that execute and layoutRun cast to PageObject.
        return getOperandCount() == 1;
    }

    @Override
    protected void execute(PageRenderer renderer) {
        drawGlyphRun(renderer, (PageObject) getOperand(0).getValue(), 0);
    }

    @Override
    public Operator createOperator(int offset) {
        return new ShowText(offset, this);
    }

    @Override
    public void layoutRun(PageRenderer renderer, DocumentHost documentHost) {
        super.layoutGlyphs(renderer, documentHost, (PageObject) getOperand(0).getValue());
    }
}
