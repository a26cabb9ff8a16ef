/*
 * Base for conditions that compare a settings value with one integer, which the constructor reads
 * from a CssIntegerValue and subclasses read back through getLimit.
 */
package com.belvovio.editor.internal.pdf.internal.imaging.internal.conditions;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mediaquery.MediaFeature;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

abstract class LimitCondition extends MediaFeature {
    private int limit;

    protected LimitCondition(String keyword, CssValue input) {
        super(keyword, input);
        // Other input types throw ClassCastException. The float is turned into an int through
        // TypeHelper.toInt before any subclass constructor body runs.
        limit = TypeHelper.toInt(((CssIntegerValue) input).getFloatValue((short) 1));
    }

    protected int getLimit() {
        return limit;
    }
}
