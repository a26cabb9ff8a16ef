/*
 * Expands the cue shorthand: apply splits the term chain into separate items and forwards them to
 * the declarations as cue-before and cue-after, passing the important flag through unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.ColorOperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DeclarationBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ErrorFactory;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * The CSS "cue" shorthand, expanded into "cue-before" and "cue-after".
 */
public class CueProperty extends ColorOperandResolver
{

    @Override
    public String getName()
    {
        return "cue";
    }

    @Override
    public PropertyId getDescriptor()
    {
        return PropertyId.CUE;
    }

    @Override
    public boolean isReference()
    {
        return false;
    }

    @Override
    public void apply(StyleResolver resolver, DeclarationBlock declarations, CssTerm2 term, boolean important)
    {
        // Detaching turns the linked terms into a list so that each can be applied on its own.
        // More than two items is an invalid value, reported with the third item's text.
        ItemList list = CssTerm.detachChain(term);
        if (list.size() > 2)
            throw ErrorFactory.invalidPropertyValue(((CssTerm2)list.get_Item(2)).toString());
        // a single value applies to both sides
        if (list.size() == 1)
            list.addItem(list.get_Item(0));

        // For example, "a" applies a to both properties, while "a b" applies a to cue-before and b
        // to cue-after.
        declarations.applyProperty("cue-before", (CssTerm2) list.get_Item(0), important);
        declarations.applyProperty("cue-after", (CssTerm2) list.get_Item(1), important);
    }
}
