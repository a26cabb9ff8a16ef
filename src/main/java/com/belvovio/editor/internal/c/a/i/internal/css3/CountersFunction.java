/*
 * Represents a CSS counters() value with a name, a separator and an optional style, sharing type
 * id 25 with CounterFunction. format writes "counters(name, separator)" and adds ", style" only
 * when a style is present. getChild passes the labels to CounterValue.create in name, style,
 * separator order.
 */
package com.belvovio.editor.internal.c.a.i.internal.css3;

import com.belvovio.editor.internal.css.CounterValue;
import com.belvovio.editor.internal.css.CssProperty;
import com.belvovio.editor.internal.c.a.i.internal.dom.traversal.DomException;
import com.belvovio.editor.internal.encoding.TextBuilder2;

public class CountersFunction extends BaseValue {
    private final CssProperty name;
    private final CssProperty style;
    private final CssProperty separator;

    public CountersFunction(CssProperty name, CssProperty style, CssProperty separator) {
        super((short) 25);
        this.name = name;
        this.style = style;
        this.separator = separator;
    }

    @Override
    public String format() {
        TextBuilder2 sb = new TextBuilder2();
        sb.append("counters(");
        sb.append(name.getLabel());
        sb.append(", ");
        // The separator is written before the style even though the constructor takes style first;
        // it must be non-null here and in getChild.
        sb.append(separator.getLabel());
        if (style != null) {
            sb.append(", ");
            sb.append(style.getLabel());
        }

        sb.append(")");
        return sb.toString();
    }

    @Override
    public void parse(String text) {
        throw new DomException(15);
    }

    @Override
    public CounterValue getChild() {
        return CounterValue.create(name.getLabel(), style != null ? style.getLabel() : null, separator.getLabel());
    }
}
