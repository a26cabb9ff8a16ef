/*
 * Base for tokens identified by a short code. Subclasses supply the description that toString
 * returns, plus a label setter.
 */
package com.belvovio.editor.internal.css.internal.values;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public abstract class Token {
    private final short code;

    public Token(short code) {
        this.code = code;
    }

    public abstract String describe();

    public abstract void setLabel(String label);

    public final short getCode() {
        return code;
    }

    @Override
    public String toString() {
        return describe();
    }

    /**
     * Only the code is compared, so two tokens of different subclasses with the same code count as
     * equal. A null argument is unequal, and the same instance is equal.
     */
    protected boolean isEqualTo(Token other) {
        if (ObjectHelper.areSame(null, other)) {
            return false;
        }
        if (ObjectHelper.areSame(this, other)) {
            return true;
        }
        return code == other.code;
    }

    @Override
    public boolean equals(Object obj) {
        return isEqualTo(TypeHelper.asType(obj, Token.class));
    }
}
