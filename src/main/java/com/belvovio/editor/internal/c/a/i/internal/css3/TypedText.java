/*
 * Keeps the type code and raw text of a parsed CSS term as a value with type id 3, and formats it
 * as that text unchanged. Equality and the hash use only the term type, so two terms of the same
 * type but with different text compare equal. Parsing throws DomException with code 9.
 */
package com.belvovio.editor.internal.c.a.i.internal.css3;

import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.dom.traversal.DomException;
import com.belvovio.editor.internal.css.parser.CssTerm;

public class TypedText extends CssValue {
    private final short type;
    private final String text;

    public TypedText(CssTerm term) {
        super((short) 3);
        type = term.getType();
        text = term.getText();
    }

    @Override
    public String format() {
        return text;
    }

    @Override
    public void parse(String text) {
        throw new DomException(9);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof TypedText)) {
            return false;
        }

        return valueEquals((CssValue)o);
    }

    @Override
    protected boolean valueEquals(CssValue o1) {
        TypedText o = (TypedText)o1;
        return o.type == type;
    }

    @Override
    public int hashCode() {
        return super.hashCode() ^ type;
    }
}
