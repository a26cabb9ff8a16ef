/*
 * A markup filter whose resolved result is overridden by another property. When the property at
 * index, which is 0 unless setIndex is called, has kind 95, ValueFactory.field is returned
 * instead.
 */
package com.belvovio.editor.internal.c.a.s.internal.borders;

import com.belvovio.editor.internal.c.a.s.internal.markup.StyledNode;

public class IndexedValue extends MarkupValue.MarkupFilter {

    private int index = 0;

    public final void setIndex(int value) {
        this.index = value;
    }

    public IndexedValue(int propertyId) {
        super(propertyId);
    }

    @Override
    public CssValue resolveValueWithFallback(int propertyId, StyledNode markup, boolean isLeadingResolution, boolean memoize) {
        // The inherited resolution still runs first, even when its result is then discarded.
        CssValue result = super.resolveValueWithFallback(propertyId, markup, isLeadingResolution, memoize);
        if (markup.lookupValue(index).getKind() == 95)
            return ValueFactory.field;
        return result;
    }

}
