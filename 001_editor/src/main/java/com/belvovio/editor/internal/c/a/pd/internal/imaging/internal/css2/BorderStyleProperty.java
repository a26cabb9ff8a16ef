/*
 * Expands the border-style shorthand into the four per-side style properties. apply detaches the
 * term chain into a list, pads it to four entries by the one-to-four value rule, then applies each
 * entry to the declarations block with the shared important flag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DeclarationBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.ColorOperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;

public class BorderStyleProperty extends ColorOperandResolver {
    @Override
    public String getName() {
        return "border-style";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.BORDER_STYLE;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public void apply(StyleResolver resolver, DeclarationBlock declarations, CssTerm2 value, boolean important) {
        ItemList terms = CssTerm.detachChain(value);
        // Padding copies existing terms: one term fills all sides; two give top/bottom then
        // right/left, so "solid dashed" becomes [solid, dashed, solid, dashed]; with three, the
        // second term is copied to the left side. Four pass through unchanged.
        switch (terms.size()) {
            case 1: {
                terms.addItem(terms.get_Item(0));
                terms.addItem(terms.get_Item(0));
                terms.addItem(terms.get_Item(0));
            }
            break;
            case 2: {
                terms.addItem(terms.get_Item(0));
                terms.addItem(terms.get_Item(1));
            }
            break;
            case 3:
                terms.addItem(terms.get_Item(1));
                break;
        }
        // A fifth term fits no shorthand form, so the error is raised on that term.
        if (terms.size() > 4)
            throw createTypeError((CssTerm2) terms.get_Item(4));

        declarations.applyProperty("border-top-style", (CssTerm2) terms.get_Item(0), important);
        declarations.applyProperty("border-right-style", (CssTerm2) terms.get_Item(1), important);
        declarations.applyProperty("border-bottom-style", (CssTerm2) terms.get_Item(2), important);
        declarations.applyProperty("border-left-style", (CssTerm2) terms.get_Item(3), important);
    }
}
