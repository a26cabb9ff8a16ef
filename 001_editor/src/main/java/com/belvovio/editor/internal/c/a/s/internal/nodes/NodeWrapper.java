/*
 * Keeps a length for non-marker tokens, cast to AbstractValue and converted with
 * LengthValue.fromTerm, and only a marker flag otherwise.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes;

import com.belvovio.editor.internal.css.internal.types.AbstractValue;
import com.belvovio.editor.internal.c.a.s.internal.units.Length;
import com.belvovio.editor.internal.css.internal.values.Token;

public class NodeWrapper extends BaseNode {
    private Length length;

    private boolean marker;

    NodeWrapper(Token element) {
        super(element);
        if (isMarker()) {
            marker = true;
        } else {
            length = LengthValue.fromTerm((AbstractValue) element);
        }
    }

    /**
     * Null for marker tokens.
     */
    public final Length getLength() {
        return length;
    }
}
