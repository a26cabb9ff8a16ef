/*
 * Expands the border-style shorthand into the four per-side style properties. The chained terms
 * are detached into a list and padded to four entries by the one-, two- and three-value rules. The
 * list is then checked for a fifth term, and entries 0 to 3 are assigned to top, right, bottom and
 * left with the importance flag passed through.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.LexicalUnit;
import com.belvovio.editor.internal.css.lexicalunits.PropertySetter;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PropertyParser;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;

public class BorderStyle2 extends PropertyParser
{
    @Override
    public String getName()
    {
        return "border-style";
    }

    @Override
    public int getIndex()
    {
        return 57;
    }

    @Override
    public boolean isEmpty()
    {
        return false;
    }

    @Override
    public void applyToSides(StyleResolver resolver, PropertySetter setter, CssTerm term, boolean isImportant)
    {
        IGenericList<CssTerm> terms = LexicalUnit.detachChain(term);

        // expand the shorthand to top, right, bottom, left
        switch (terms.size())
        {
            // One term fills all four sides.
            case 1:
                terms.addItem(terms.get_Item(0));
                terms.addItem(terms.get_Item(0));
                terms.addItem(terms.get_Item(0));
                break;
            // Two terms: [a, b] becomes [a, b, a, b].
            case 2:
                terms.addItem(terms.get_Item(0));
                terms.addItem(terms.get_Item(1));
                break;
            // Three terms: [a, b, c] becomes [a, b, c, b], so left copies right.
            case 3:
                terms.addItem(terms.get_Item(1));
                break;
        }

        // Lists of four or more terms skip the padding; a fifth entry is rejected, and the error
        // is built from that term.
        if (terms.size() > 4)
            throw createError(terms.get_Item(4));
        setter.setProperty("border-top-style", terms.get_Item(0), isImportant);
        setter.setProperty("border-right-style", terms.get_Item(1), isImportant);
        setter.setProperty("border-bottom-style", terms.get_Item(2), isImportant);
        setter.setProperty("border-left-style", terms.get_Item(3), isImportant);
    }
}
