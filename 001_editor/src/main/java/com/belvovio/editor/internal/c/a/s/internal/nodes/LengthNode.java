/*
 * Converts its token once with LengthValue.fromTerm and exposes that value, returned as a Length,
 * along with its auto check.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes;

import com.belvovio.editor.internal.c.a.s.internal.units.Length;
import com.belvovio.editor.internal.css.internal.values.Token;

public class LengthNode extends BaseNode {
    private final LengthValue length;

    public LengthNode(Token element) {
        super(element);
        this.length = LengthValue.fromTerm(element);
    }

    public final boolean isAuto() {
        return length.isAuto();
    }

    public final Length getLength() {
        return length;
    }
}
