/*
 * Expands the margin shorthand into margin-top, margin-right, margin-bottom and margin-left
 * declarations. It fills missing sides from the given values and rejects more than four.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.LexicalUnit;
import com.belvovio.editor.internal.css.lexicalunits.PropertySetter;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;

public class MarginProperty extends com.belvovio.editor.internal.c.a.s.internal.gradient.PropertyParser {
    @Override
    public String getName() {
        return "margin";
    }

    @Override
    public int getIndex() {
        return 162;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void apply(StyleResolver style, PropertySetter setter, CssTerm tokens, boolean important) {
        IGenericList<CssTerm> values = LexicalUnit.detachChain(tokens);
        // Expand to top, right, bottom, left
        switch (values.size()) {
            case 1:
                values.addItem(values.get_Item(0));
                values.addItem(values.get_Item(0));
                values.addItem(values.get_Item(0));
                break;
            case 2:
                values.addItem(values.get_Item(0));
                values.addItem(values.get_Item(1));
                break;
            case 3:
                values.addItem(values.get_Item(1));
                break;
        }
        // Only a chain of more than four values can fail this check. The error names the fifth
        // value, so "1px 2px 3px 4px 5px" is reported at 5px.
        if (values.size() > 4) {
            throw invalidValueCountError(values.get_Item(4));
        }

        // All four setters share the shorthand's important flag.
        setter.setProperty("margin-top", values.get_Item(0), important);
        setter.setProperty("margin-right", values.get_Item(1), important);
        setter.setProperty("margin-bottom", values.get_Item(2), important);
        setter.setProperty("margin-left", values.get_Item(3), important);
    }
}
