/*
 * Ties an equation tree to the text paragraph it sits in, derives the equation's horizontal
 * justification from that paragraph's alignment code with CENTER_GROUP as the default, and reports
 * where the baseline falls in its measured box.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.vendor.spreadsheet.model.util.lang.TypeCast;

public class EquationNodeParagraph extends EquationNode {

    TextParagraph paragraph;

    private int justification = EquationHorizontalJustificationType.CENTER_GROUP;

    EquationNodeParagraph(int superType, int subType, Workbook workbook, FontSetting cfontSetting, TextParagraph paragraph) {
        super(superType, subType, workbook, cfontSetting, EquationNodeType.EQUATION_PARAGRAPH);
        this.paragraph = paragraph;
        // Unlike the other constructor this one reads paragraph without a null check, so it needs
        // a non-null paragraph.
        justification = mapJustification(paragraph.getAlignmentType());

    }

    EquationNodeParagraph(Workbook workbook, FontSetting cfontSetting, TextParagraph paragraph) {
        super(workbook, cfontSetting, EquationNodeType.EQUATION_PARAGRAPH);
        this.paragraph = paragraph;

        if (paragraph != null) {
            justification = mapJustification(paragraph.getAlignmentType());
        }
    }

    // Maps the paragraph alignment code to an equation justification.
    private int mapJustification(int pj) {
        // Code 257 yields LEFT and 259 yields RIGHT; every other code, including unknown ones,
        // falls back to CENTER_GROUP.
        switch (pj) {
            case 257:
                return EquationHorizontalJustificationType.LEFT;
            case 259:
                return EquationHorizontalJustificationType.RIGHT;
        }
        return EquationHorizontalJustificationType.CENTER_GROUP;
    }

    public int getJustification() {
        return justification;
    }

    public void setJustification(int justification) {
        this.justification = justification;
    }

    @Override
    public boolean equals(Object obj) {
        EquationNodeParagraph other = TypeCast.as(obj, EquationNodeParagraph.class);
        if (other == null) {
            return false;
        }

        // The paragraph is compared by reference, so two nodes over equal but distinct paragraph
        // objects differ.
        return super.equals((EquationNode) obj)
                && (this.paragraph == other.paragraph)
                && (this.getJustification() == other.getJustification());
    }

    float getBaselineOffset() {
        if (metrics != null) {
            // Top of the box plus the ascent: with centerY 20, height 10 and ascent 8 this gives
            // 20 - 5 + 8 = 23; before metrics exist it returns 0.
            return centerY - metrics.height / 2.0F + metrics.ascent;
        }
        return 0;
    }
}
