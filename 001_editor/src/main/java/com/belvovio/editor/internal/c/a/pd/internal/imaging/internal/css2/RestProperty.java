/*
 * Declares the rest shorthand, which stores no value of its own. apply splits the terms it
 * receives and writes them under the rest-before and rest-after names in the parent declaration
 * block, passing the important flag to both.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.ColorOperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DeclarationBlock;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/** 
<summary>
 Implements "rest" property
></summary>
*/
public class RestProperty extends ColorOperandResolver
{
    @Override
    public String getName()
    {
        return "rest";
    }

    @Override
    public PropertyId getDescriptor()
    {
        return PropertyId.REST;
    }

    @Override
    public boolean isReference()
    {
        return false;
    }

    @Override
    public void apply(StyleResolver resolver, DeclarationBlock parent, CssTerm2 term, boolean isImportant)
    {
        // A second term means two values were given. The chain is detached into a list whose item
        // 0 goes to rest-before and item 1 to rest-after, so "weak strong" sets rest-before to
        // weak and rest-after to strong. Any items after the second are not read.
        if (term.getNext() != null)
        {
            // rest-before/rest-after presented
            ItemList chain =  CssTerm.detachChain(term);
            setNamed(parent, "rest-before", (CssTerm2) chain.get_Item(0), isImportant);
            setNamed(parent, "rest-after", (CssTerm2) chain.get_Item(1), isImportant);
        }
        else
        {
            // single value applies to both
            setNamed(parent, "rest-before", term, isImportant);
            setNamed(parent, "rest-after", term, isImportant);
        }
    }
}
