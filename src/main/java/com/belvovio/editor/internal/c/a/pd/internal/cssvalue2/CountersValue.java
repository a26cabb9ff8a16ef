/*
 * Holds a counters() reference with an identifier, a required separator and an optional list
 * style. getCSSText writes the parts in function order, and getCounterValue maps them to a DOM
 * Counter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvalue2;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.Counter;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;

public class CountersValue extends AbstractPrimitiveValue {

    private CSSPrimitiveValue identifier;

    private CSSPrimitiveValue listStyle;

    /**
     * Required: both output methods call getStringValue on it with no null check, unlike
     * listStyle.
     */
    private CSSPrimitiveValue separator;

    public CountersValue(CSSPrimitiveValue identifier, CSSPrimitiveValue listStyle, CSSPrimitiveValue separator) {
        super(25);

        this.identifier = identifier;
        this.listStyle = listStyle;
        this.separator = separator;
    }

    @Override
    public String getCSSText() {
        ManagedStringBuilder sb = new ManagedStringBuilder();
        sb.append("counters(");
        sb.append(identifier.getStringValue());
        sb.append(", ");
        // The separator comes before the list style in the text. The result reads
        // counters(identifier, separator, list-style), and the last part is dropped when listStyle
        // is null.
        sb.append(separator.getStringValue());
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
        // The Counter constructor takes the list style before the separator, which is the reverse
        // of the text order. The arguments are therefore placed differently from getCSSText.
        return new Counter(
                identifier.getStringValue(),
                listStyle != null ? listStyle.getStringValue() : null,
                separator.getStringValue());
    }
}
