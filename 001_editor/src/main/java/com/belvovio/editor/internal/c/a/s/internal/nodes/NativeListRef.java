/*
 * Computes one integer at construction by converting the typed node with a short argument of 1,
 * wrapping the result in a Float and passing it to TypeHelper.toInt; getValue returns that
 * integer.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css.internal.values.Token;

public class NativeListRef extends BaseNode {
    private final int value;

    public NativeListRef(Token element) {
        super(element);
        this.value = TypeHelper.toInt(Float.valueOf(getTypedNode().convert((short) 1)), 13);
    }

    public final int getValue() {
        return value;
    }
}
