/*
 * Computes paragraph indents for list items, with the inline flag choosing the formula. Inline
 * paragraphs keep the base indent and get a numbered indent. Other paragraphs get no numbered
 * indent, and the hanging, first-line and right values are added to their base indent.
 */
package com.belvovio.editor.internal.layout4;

final class ListParagraphIndentCalculator extends AbstractParagraphIndent {

    ListParagraphIndentCalculator(Paragraph paragraph, ScalarValue leftIndent, ScalarValue rightIndent, ScalarValue firstLineIndent, ScalarValue hangingIndent, boolean inline, boolean inTable) {
        super(paragraph, leftIndent, rightIndent, firstLineIndent, hangingIndent, inline, inTable);
    }

    @Override
    final ScalarValue computeNumberedIndent(ScalarValue leftIndent, ScalarValue numberWidth, ListLevel listFormat) {
        // Returns null for non-inline paragraphs, so callers must handle a missing numbered
        // indent.
        if (!this.isInline()) {
            return null;
        }
        else {
            ScalarValue indent = super.resolveIndent(leftIndent, numberWidth);
            indent = ScalarValue.add(indent, this.getHangingIndent());
            indent = ScalarValue.add(indent, this.getFirstLineIndent());
            indent = ScalarValue.add(indent, numberWidth);
            return indent;
        }
    }

    @Override
    final ScalarValue resolveIndent(ScalarValue leftIndent, ScalarValue rightIndent) {
        ScalarValue indent = super.resolveIndent(leftIndent, rightIndent);
        // Inline paragraphs return the base result unchanged.
        if (this.isInline()) {
            return indent;
        }
        else {
            indent = ScalarValue.add(indent, this.getHangingIndent());
            indent = ScalarValue.add(indent, this.getFirstLineIndent());
            indent = ScalarValue.add(indent, rightIndent);
            return indent;
        }
    }
}
