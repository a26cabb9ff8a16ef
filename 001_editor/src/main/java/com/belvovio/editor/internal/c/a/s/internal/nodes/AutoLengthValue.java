/*
 * Wraps one property token as either a flag for the normal keyword or a length parsed by
 * LengthValue.fromTerm, so only one of the two fields is set per instance.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes;

import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class AutoLengthValue extends BaseNode {
    private boolean isNone;
    private LengthValue length;

    public AutoLengthValue(Token holder) {
        super(holder);

        if (holder == CssValues.Constants.normalKeyword) {
            this.isNone = true;
        } else {
            this.length = LengthValue.fromTerm(holder);
        }
    }
}
