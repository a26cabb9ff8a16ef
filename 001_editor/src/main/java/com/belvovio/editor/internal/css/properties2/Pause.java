/*
 * Expands the pause shorthand into pause-before and pause-after. It takes one or two detached
 * terms, and its default is the zero length constant.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PropertyParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.LexicalUnit;
import com.belvovio.editor.internal.css.lexicalunits.PropertySetter;

public class Pause extends PropertyParser {
    @Override
    public String getName() {
        return "pause";
    }

    @Override
    public int getIndex() {
        return 207;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Token getDefaultValue() {
        return CssValues.Constants.length0;
    }

    @Override
    public void expandShorthand(StyleResolver resolver, PropertySetter setter, CssTerm inputTerm, boolean isImportantDeclaration) {
        IGenericList<CssTerm> values = LexicalUnit.detachChain(inputTerm);
        // A third term is rejected, and the error is built from that third term itself.
        if (values.size() > 2) {
            throw createError((CssTerm)values.get_Item(2));
        }
        // A single term is duplicated, so the same term object is set on both longhands. Example:
        // "20ms" sets both to 20ms, while "20ms 40ms" sets before to 20ms and after to 40ms.
        if (values.size() == 1) {
            values.addItem(values.get_Item(0));
        }
        // Item 0 always goes to pause-before and item 1 to pause-after, each with the
        // declaration's important flag.
        setProperty(setter, "pause-before", (CssTerm)values.get_Item(0), isImportantDeclaration);
        setProperty(setter, "pause-after", (CssTerm)values.get_Item(1), isImportantDeclaration);
    }
}
