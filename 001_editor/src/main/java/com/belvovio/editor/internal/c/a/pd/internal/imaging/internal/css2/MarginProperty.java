/*
 * Expands the margin shorthand into the four side longhands. The term chain is detached into a
 * list and padded to four entries by repeating earlier entries. Each entry is then passed to the
 * declaration under its side name with the shared important flag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.ColorOperandResolver;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DeclarationBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;

public class MarginProperty extends ColorOperandResolver {

    @Override
    public String getName() {
        return "margin";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.MARGIN;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public void apply(StyleResolver resolver, DeclarationBlock declaration, CssTerm2 term, boolean important) {
        ItemList terms = CssTerm.detachChain(term);
        // expand the shorthand to top, right, bottom and left
        switch (terms.size()) {
            // One value: 5px becomes 5px 5px 5px 5px.
            case 1:
                terms.addItem(terms.get_Item(0));
                terms.addItem(terms.get_Item(0));
                terms.addItem(terms.get_Item(0));
                break;
            // Two values: 1px 2px becomes 1px 2px 1px 2px, so top matches bottom and right matches
            // left.
            case 2:
                terms.addItem(terms.get_Item(0));
                terms.addItem(terms.get_Item(1));
                break;
            // Three values: 1px 2px 3px becomes 1px 2px 3px 2px, so left copies right.
            case 3:
                terms.addItem(terms.get_Item(1));
                break;
            // Four or more values are left as they are.
            default:
                break;
        }
        // A fifth value fails, and the error is built from that fifth term.
        if (terms.size() > 4) {
            throw createTypeError((CssTerm2) terms.get_Item(4));
        }
        // The order matters, since positions 0 to 3 map to top, right, bottom and left.
        declaration.applyProperty("margin-top", (CssTerm2) terms.get_Item(0), important);
        declaration.applyProperty("margin-right", (CssTerm2) terms.get_Item(1), important);
        declaration.applyProperty("margin-bottom", (CssTerm2) terms.get_Item(2), important);
        declaration.applyProperty("margin-left", (CssTerm2) terms.get_Item(3), important);
    }
}
