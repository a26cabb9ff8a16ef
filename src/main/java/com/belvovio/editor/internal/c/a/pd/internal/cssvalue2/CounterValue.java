/*
 * Holds a counter() reference made of a counter identifier and an optional list-style identifier.
 * getCSSText rebuilds the function text from the two parts, and getCounterValue turns them into a
 * DOM Counter with no separator.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvalue2;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.Counter;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;

public class CounterValue extends  AbstractPrimitiveValue {
    /**
     * Must not be null: getCSSText and getCounterValue call getStringValue on it without a check.
     */
    private CSSPrimitiveValue identifier;

    /**
     * May be null when no list style was given; both output methods then omit it.
     */
    private CSSPrimitiveValue listStyle;

    public CounterValue(CSSPrimitiveValue identifier, CSSPrimitiveValue listStyleIdentifier) {
        super(25);
        this.identifier = identifier;
        this.listStyle = listStyleIdentifier;
    }

    public CSSPrimitiveValue getIdentifier() {
        return identifier;
    }

    @Override
    public String getCSSText() {
        ManagedStringBuilder sb = new ManagedStringBuilder();
        sb.append("counter(");
        sb.append(identifier.getStringValue());
        // Example: identifier "item" with list style "upper-roman" gives "counter(item,
        // upper-roman)"; without a list style it gives "counter(item)".
        if (listStyle != null) {
            sb.append(", ");
            sb.append(listStyle.getStringValue());
        }
        sb.append(")");
        return sb.toString();
    }

    @Override
    public void setCSSText(String value) {
        throw DOMExceptionFactory.createInvalidAccessError();
    }

    @Override
    public Counter getCounterValue() {
        // The separator slot is null because counter() has no separator.
        return new Counter(identifier.getStringValue(), listStyle != null ? listStyle.getStringValue() : null, null);
    }
}
