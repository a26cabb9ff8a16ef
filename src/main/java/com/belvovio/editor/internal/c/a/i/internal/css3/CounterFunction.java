/*
 * Represents a CSS counter() value with a counter name and an optional list style, under type id
 * 25. format writes "counter(name)", or "counter(name, style)" when a style is present, reading
 * both through getLabel. getChild builds the matching CounterValue with no separator.
 */
package com.belvovio.editor.internal.c.a.i.internal.css3;

import com.belvovio.editor.internal.css.CounterValue;
import com.belvovio.editor.internal.css.CssProperty;
import com.belvovio.editor.internal.c.a.i.internal.dom.traversal.DomException;
import com.belvovio.editor.internal.encoding.TextBuilder2;

public class CounterFunction extends BaseValue {
    private final CssProperty name;
    private final CssProperty style;

    public CounterFunction(CssProperty name, CssProperty style) {
        super((short) 25);
        this.name = name;
        this.style = style;
    }

    @Override
    public String format() {
        TextBuilder2 sb = new TextBuilder2();
        sb.append("counter(");
        // name must be non-null and support getLabel; a BaseValue that does not override getLabel
        // throws DomException here.
        sb.append(name.getLabel());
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
        return CounterValue.create(name.getLabel(), style != null ? style.getLabel() : null, null);
    }
}
