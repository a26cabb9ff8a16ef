/*
 * Wraps another CSS value under type id 3 and forwards format, equals and hashCode to it, so two
 * wrappers are equal exactly when their wrapped values are equal, and they hash alike. The wrapped
 * value must be non-null because every forwarded call dereferences it. Parsing throws DomException
 * with code 9.
 */
package com.belvovio.editor.internal.c.a.i.internal.css3;

import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.dom.traversal.DomException;

public class WrappedValue extends CssValue {
    private final CssValue wrapped;

    public WrappedValue(CssValue wrapped) {
        super((short) 3);
        this.wrapped = wrapped;
    }

    @Override
    public String format() {
        return wrapped.format();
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

        if (!(o instanceof WrappedValue)) {
            return false;
        }

        return valueEquals((CssValue)o);
    }

    @Override
    protected boolean valueEquals(CssValue o1) {
        WrappedValue o = (WrappedValue)o1;
        return wrapped.equals(o.wrapped);
    }

    @Override
    public int hashCode() {
        return wrapped.hashCode();
    }
}
