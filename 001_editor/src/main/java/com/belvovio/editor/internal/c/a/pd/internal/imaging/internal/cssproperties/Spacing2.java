/*
 * Converts a position operand into one offset: top and left give 0%, center gives 50%, right and
 * bottom give 100%, and anything else is read as a length from a CssDimension.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.CssUnit;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssDimension;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.NumericValue;

public class Spacing2 extends OperandBase {
    private final NumericValue offset;

    private Spacing2(CssValue operand) {
        super(operand);
        // position keywords map to 0%, 50% and 100%
        if (operand != CssConstants.Values.keywordTop && operand != CssConstants.Values.keywordLeft) {
            if (operand == CssConstants.Values.keywordCenter) {
                this.offset = new NumericValue(50.0F, CssUnit.PERCENT);
            } else if (operand != CssConstants.Values.keywordRight && operand != CssConstants.Values.keywordBottom) {
                this.offset = Length2.readLength((CssDimension) operand);
            } else {
                this.offset = new NumericValue(100.0F, CssUnit.PERCENT);
            }
        } else {
            this.offset = new NumericValue(0.0F, CssUnit.PERCENT);
        }

    }

    static Spacing2 create(CssValue operand) {
        return new Spacing2(operand);
    }

    public NumericValue getOffset() {
        return this.offset;
    }
}
