/*
 * Implements the PDF TJ operator, whose single operand must be an array mixing strings and
 * numbers. execute walks the array and draws each string as a glyph run; a number directly after a
 * string becomes that run's offset. A number with no string before it is drawn as an empty run
 * that carries only the offset. layoutRun lays out the strings alone and ignores the numbers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontlayout;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfString;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.operators.SetGlyphsPositionShowText;

public class ShowTextArrayOperator extends TextRunLayout {
    public ShowTextArrayOperator() {
        super("TJ");
    }

    @Override
    protected boolean checkOperands() {
        return (getOperandCount() == 1)
                && (getOperand(0).getValue() instanceof PdfArray2);
    }

    @Override
    protected void execute(PageRenderer renderer) {
        PdfArray2 array = (PdfArray2) getOperand(0).getValue();

        for (int i = 0; i < array.size(); i++) {
            PdfObject aitem = array.getItem(i);

            if (aitem.isString()) {
                int offset = 0;

                // A number right after a string is its position adjustment
                if ((i != array.size() - 1) && array.getItem(i + 1).isNumber()) {
                    // The pre-increment consumes the number so the loop does not handle it again.
                    // For [(AB) -120 (C)], run AB gets offset -120 and the next pass starts at
                    // (C). The bound check stops a trailing string from reading past the end of
                    // the array.
                    offset = array.getItem(++i).asNumber().intValue();
                }

                drawGlyphRun(renderer, aitem.getPageObject(), offset);
            } else {
                int offset = array.getItem(i).asNumber().intValue();
                // The empty string lets the offset still be applied with no glyphs. For [-200
                // (X)], an empty run with offset -200 is drawn first, then X with offset 0.
                drawGlyphRun(renderer, new PdfString(renderer.getResources(), StringUtil.Empty), offset);
            }
        }
    }

    @Override
    public void layoutRun(PageRenderer renderer, DocumentHost documentHost) {
        PdfArray2 array = (PdfArray2) getOperand(0).getValue();

        for (int i = 0; i < array.size(); i++) {
            PdfObject aitem = array.getItem(i);

            if (aitem.isString()) {
                super.layoutGlyphs(renderer, documentHost, aitem.getPageObject());
            }
        }
    }

    @Override
    public Operator createOperator(int offset) {
        return new SetGlyphsPositionShowText(offset, this);
    }

    public ShowTextArrayOperator(PdfArray2 array) {
        this();
        addProperty(new NamedProperty("glyphs", array));
    }
}
