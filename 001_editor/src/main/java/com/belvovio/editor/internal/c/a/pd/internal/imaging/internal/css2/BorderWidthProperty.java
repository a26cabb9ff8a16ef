/*
 * Expands the border-width shorthand into the four per-side width declarations. apply detaches the
 * term chain and pads it to four entries using top/right/bottom/left repetition. It rejects a
 * fifth term, then writes each side into the declaration block with the same important flag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DeclarationBlock;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.ColorOperandResolver;

public class BorderWidthProperty extends ColorOperandResolver {
    @Override
    public String getName() {
        return "border-width";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.BORDER_WIDTH;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public void apply(StyleResolver styleResolver, DeclarationBlock declarations, CssTerm2 term, boolean important) {
        // The switch appends to this detached list in place, so afterwards indexes 0 to 3 read as
        // top, right, bottom and left.
        ItemList chain = CssTerm.detachChain(term);
        // Expand the shorthand to four values: top, right, bottom, left
        switch (chain.size()) {
            case 1:
                chain.addItem(chain.get_Item(0));
                chain.addItem(chain.get_Item(0));
                chain.addItem(chain.get_Item(0));
                break;
            case 2:
                // Two values repeat as a pair: "1px 2px" becomes [1px, 2px, 1px, 2px].
                chain.addItem(chain.get_Item(0));
                chain.addItem(chain.get_Item(1));
                break;
            case 3:
                // With three values, left gets a copy of right: "1px 2px 3px" becomes [1px, 2px,
                // 3px, 2px].
                chain.addItem(chain.get_Item(1));
                break;
        }

        // A chain of four passes through the switch unchanged. Five or more throws, with the error
        // built from the fifth term.
        if (chain.size() > 4) {
            throw createTypeError((CssTerm2) chain.get_Item(4));
        }

        declarations.applyProperty("border-top-width", (CssTerm2) chain.get_Item(0), important);
        declarations.applyProperty("border-right-width", (CssTerm2) chain.get_Item(1), important);
        declarations.applyProperty("border-bottom-width", (CssTerm2) chain.get_Item(2), important);
        declarations.applyProperty("border-left-width", (CssTerm2) chain.get_Item(3), important);
    }
}
