/*
 * Classifies a non-container operand as matched when it is the matched keyword, compared by
 * identity, and as deferred otherwise, so exactly one flag is set in that case. A container
 * operand sets neither flag. getLevel returns the boxed level, which starts at 0 and is not
 * changed by the constructor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;

public class ThresholdState extends OperandBase {
    private boolean matched;
    private boolean deferred;
    private Integer level = 0;

    private ThresholdState(CssValue operand) {
        super(operand);
        if (!this.isContainer()) {
            if (CssConstants.Values.keywordMatched == operand) {
                this.matched = true;
            } else {
                this.deferred = true;
            }
        }
    }

    public static ThresholdState create(CssValue operand) {
        return new ThresholdState(operand);
    }

    public boolean isDeferred() {
        return this.deferred;
    }

    public boolean isMatched() {
        return this.matched;
    }

    public Integer getLevel() {
        return this.level;
    }
}
