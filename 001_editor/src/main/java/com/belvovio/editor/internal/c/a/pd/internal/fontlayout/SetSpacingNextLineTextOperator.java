/*
 * Implements the PDF " operator with three operands: word spacing aw, character spacing ac, and
 * the text. execute calls shiftBaseline, stores both spacings in the renderer's annotation list,
 * and then draws the text with offset 0. layoutRun lays out only the text operand, so the spacing
 * values play no part there.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontlayout;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.operators.SetSpacingMoveToNextLineShowText;

public class SetSpacingNextLineTextOperator extends TextRunLayout {
    public SetSpacingNextLineTextOperator() {
        super("\"");
    }

    public SetSpacingNextLineTextOperator(GlyphProperty aw, GlyphProperty ac, PageObject text) {
        super("\"");
        // Properties are added in the order aw, ac, text, which matches operand indexes 0, 1 and 2
        // as read by execute and layoutRun.
        addProperty(new NamedProperty("aw", aw));
        addProperty(new NamedProperty("ac", ac));
        addProperty(new NamedProperty("text", text));
    }

    @Override
    protected boolean checkOperands() {
        return getOperandCount() == 3;
    }

    @Override
    protected void execute(PageRenderer renderer) {
        shiftBaseline(renderer);

        GlyphProperty aw = (GlyphProperty) getOperand(0).getValue();
        GlyphProperty ac = (GlyphProperty) getOperand(1).getValue();

        // Both spacings are set before drawGlyphRun, so the run is drawn with them already in
        // place.
        renderer.getRenderer().getAnnotationList().setWordSpacing(aw.getValue());
        renderer.getRenderer().getAnnotationList().setCharacterSpacing(ac.getValue());

        drawGlyphRun(renderer, (PageObject) getOperand(2).getValue(), 0);
    }

    @Override
    public Operator createOperator(int offset) {
        return new SetSpacingMoveToNextLineShowText(offset, this);
    }

    @Override
    public void layoutRun(PageRenderer renderer, DocumentHost documentHost) {
        super.layoutGlyphs(renderer, documentHost, (PageObject) getOperand(2).getValue());
    }
}
