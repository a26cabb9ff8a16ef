/*
 * Wraps a single token as a length through LengthValue.fromTerm, which also accepts the auto, none
 * and infinite keywords.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes;

import com.belvovio.editor.internal.css.internal.values.Token;

public class SingleLengthValue extends BaseNode {
    private final LengthValue length;

    public SingleLengthValue(Token holder) {
        super(holder);
        this.length = LengthValue.fromTerm(holder);
    }
}
