/*
 * Expands the border shorthand by handing its whole value to each of the four side properties.
 * apply detaches the value's term chain into one list. It stores that same list under border-top,
 * border-right, border-bottom and border-left, in that order, through the inherited setNamedList
 * with the same important flag. The side properties then decide what the terms mean.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.ColorOperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DeclarationBlock;

public class BorderProperty extends ColorOperandResolver {

    @Override
    public String getName() {
        return "border";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.border;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public void apply(StyleResolver resolver, DeclarationBlock declaration, CssTerm2 value, boolean important) {
        // The chain is detached once and the result is reused, so all four sides receive the same
        // term sequence.
        ItemList frags = CssTerm.detachChain(value);
        this.setNamedList(declaration, "border-top", frags, important);
        this.setNamedList(declaration, "border-right", frags, important);
        this.setNamedList(declaration, "border-bottom", frags, important);
        this.setNamedList(declaration, "border-left", frags, important);
    }
}
