/*
 * Parses a border-top-right-radius value as a list of numbers. parse walks the term chain through
 * getOperand, runs each term through the inherited number parser and collects the results in a
 * ShapeCollection, so "4px 8px" gives a two-item collection. The default is a one-item collection
 * holding length0.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.ShapeCollection;
import com.belvovio.editor.internal.css.internal.values.Token;

public class BorderTopRightRadiusProperty extends com.belvovio.editor.internal.c.a.s.internal.gradient.NumberParser {
    @Override
    public String getName() {
        return "border-top-right-radius";
    }

    @Override
    public int getIndex() {
        return 61;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Token getDefaultValue() {
        return new ShapeCollection(CssValues.Constants.length0);
    }

    @Override
    public Token parse(CssTerm term, StyleResolver resolver) {
        ShapeCollection result = new ShapeCollection();

        // A null starting term yields an empty collection. Each term is parsed on its own, and an
        // exception from the parent parse ends the whole value.
        while (term != null) {
            Token numData = super.parse(term, resolver);
            result.addItem(numData);
            term = term.getOperand();
        }

        return result;
    }
}
