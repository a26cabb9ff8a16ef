/*
 * Describes border-top-left-radius, whose values are held in a ShapeCollection. parseValue
 * collects one item per term in the operand chain, and the default is a collection holding the
 * zero length.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.gradient.NumberParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.ShapeCollection;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;

public class BorderTopLeftRadiusProperty extends NumberParser {

    @Override
    public String getName() {
        return "border-top-left-radius";
    }

    @Override
    public int getIndex() {
        return 60;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Token getDefaultValue() {
        // A fresh collection is built on each call.
        ShapeCollection collection = new ShapeCollection(CssValues.Constants.length0);
        return collection;
    }

    @Override
    public Token parseValue(CssTerm term, StyleResolver resolver) {
        ShapeCollection collection = new ShapeCollection();
        // Walks the chain through getOperand and hands each term to the inherited parser. A null
        // term gives an empty collection, and two chained lengths give two items in chain order.
        for (CssTerm curr = term; curr != null; curr = curr.getOperand()) {
            collection.addItem(super.parseValue(curr, resolver));
        }
        return collection;
    }
}
