/*
 * Reads an operand either as one of two keywords, recorded in the first or second flag, or as a
 * length read from a CssDimension into value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssDimension;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.NumericValue;

public class ShadingOptions extends OperandBase {
    private NumericValue value;
    private boolean first;
    private boolean second;

    private ShadingOptions(CssValue operand) {
        super(operand);
        // Keywords other than leftwards and rightwards leave both flags false and value null; both
        // comparisons are by identity with the shared constants.
        if (this.isKeyword()) {
            if (CssConstants.Values.keywordLeftwards == operand) {
                this.first = true;
            } else if (CssConstants.Values.keywordRightwards == operand) {
                this.second = true;
            }

        } else {
            // Any non-keyword operand must be a CssDimension, or this cast throws.
            this.value = Length2.readLength((CssDimension) operand);
        }
    }

    public static ShadingOptions create(CssValue operand) {
        return new ShadingOptions(operand);
    }

    public NumericValue getValue() {
        return this.value;
    }

    public boolean isFirst() {
        return this.first;
    }

    public boolean isSecond() {
        return this.second;
    }
}
