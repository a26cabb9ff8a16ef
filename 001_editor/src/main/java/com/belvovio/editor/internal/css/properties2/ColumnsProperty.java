/*
 * Splits the columns shorthand into its column-width and column-count longhands. applyShorthand
 * receives the first term of a chain. A lone term is handed to column-width. A chain is detached
 * into a list whose first two entries are set in that order, each with the caller's important
 * flag.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PropertyParser;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.LexicalUnit;
import com.belvovio.editor.internal.css.lexicalunits.PropertySetter;

public class ColumnsProperty extends PropertyParser
{
    public ColumnsProperty()
    {
        super();
    }
    
    @Override
    public String getName()
    {
        return "columns";
    }
    
    @Override
    public int getIndex()
    {
        return 80;
    }
    
    @Override
    public boolean isEmpty()
    {
        return false;
    }
    
    @Override
    public void applyShorthand(StyleResolver computed, PropertySetter context, CssTerm term, boolean important)
    {
        // A null operand means the value is a single term, so it all becomes column-width and
        // column-count is not set at all.
        if (term.getOperand() == null)
            setLonghand(context, "column-width", term, important);
        else
        {
            IGenericList<CssTerm> terms = LexicalUnit.detachChain(term);
            // Position decides the target: item 0 goes to column-width and item 1 to column-count.
            // Entries after the second are never read.
            setLonghand(context, "column-width", terms.get_Item(0), important);
            setLonghand(context, "column-count", terms.get_Item(1), important);
        }
    }
}
