/*
 * Expands the overflow shorthand into overflow-x and overflow-y declarations. writeProperty
 * detaches the term list, refuses a third term by throwing the error fromToken builds for it, and
 * duplicates a lone term so both axes get it. For example, 'hidden' writes hidden to both axes,
 * while 'hidden auto' writes hidden to x and auto to y.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.color.PropertyNode;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.parser.CssDeclarationSink;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.css.parser.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

/**
 * Represents 'overflow' CSS property.
 * 
 */
public class OverflowProperty extends PropertyNode
{
    /**
     * {@inheritDoc}
     */
    @Override
    public String getName()
    {
        return "overflow";
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public PropertyId getType()
    {
        return PropertyId.OVERFLOW;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isComplex()
    {
        return false;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void writeProperty(StyleResolver resolver, CssDeclarationSink sink, CssTerm term, boolean important)
    {
        IGenericList<CssTerm> values = CssValue.detachList(term);

        // The error is built from the first extra term, at index 2.
        if (values.size() > 2)
        {
            throw fromToken(values.get_Item(2));
        }

        if (values.size() == 1)
        {
            // Both declarations then receive the same term.
            values.addItem(values.get_Item(0));
        }

        sink.setDeclaration("overflow-x", values.get_Item(0), important);
        sink.setDeclaration("overflow-y", values.get_Item(1), important);
    }
    
}
