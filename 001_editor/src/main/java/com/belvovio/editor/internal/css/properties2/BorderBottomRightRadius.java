/*
 * Parses border-bottom-right-radius as a list of numbers. Each term in the chain goes through the
 * NumberParser base, and the results are collected in order into a ShapeCollection.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.gradient.NumberParser;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.internal.values.CssValues.Constants;
import com.belvovio.editor.internal.css.internal.values.ShapeCollection;
import com.belvovio.editor.internal.css.internal.values.Token;

public class BorderBottomRightRadius extends NumberParser {
    @Override
    public String getName() {
        return "border-bottom-right-radius";
    }

    @Override
    public int getIndex() {
        return 36;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public Token getDefaultValue() {
        // A new collection is built on each call, so no caller shares the default collection.
        return new ShapeCollection(Constants.length0);
    }

    @Override
    public Token parse(CssTerm term, StyleResolver resolver) {
        ShapeCollection radii = new ShapeCollection();

        // Walks getOperand links until null. A null first term gives an empty collection, and a
        // two-term chain gives two items in their original order.
        for(; term != null; term = term.getOperand()) {
            radii.addItem(super.parse(term, resolver));
        }

        return radii;
    }
}
