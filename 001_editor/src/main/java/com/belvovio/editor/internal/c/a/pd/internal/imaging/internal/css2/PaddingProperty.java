/*
 * Expands the padding shorthand of one to four values into padding-top, padding-right,
 * padding-bottom and padding-left declarations on the same block, passing the important flag to
 * each. Missing sides are filled in by copying before anything is written.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.ColorOperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DeclarationBlock;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class PaddingProperty extends ColorOperandResolver {
    public PaddingProperty() {
    }

    @Override
    public String getName() {
        return "padding";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.PADDING;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public void apply(StyleResolver style, DeclarationBlock block, CssTerm2 value, boolean important) {
        // Splits the chained term into a list with one entry per value; the list is extended in
        // place below.
        ItemList tuple = CssTerm.detachChain(value);
        // Fills in the missing sides. One value goes to all four sides. Two values a b become a b
        // a b. Three values a b c become a b c b, so left copies right. Four values are left as
        // they are.
        switch (tuple.size()) {
            case 1:
                tuple.addItem(tuple.get_Item(0));
                tuple.addItem(tuple.get_Item(0));
                tuple.addItem(tuple.get_Item(0));
                break;
            case 2:
                tuple.addItem(tuple.get_Item(0));
                tuple.addItem(tuple.get_Item(1));
                break;
            case 3:
                tuple.addItem(tuple.get_Item(1));
        }

        // This check comes after the filling in, so only five or more values reach it, and the
        // error is reported against the fifth term.
        if (tuple.size() > 4) {
            throw this.createTypeError((CssTerm2)tuple.get_Item(4));
        } else {
            // Indexes 0 to 3 go to top, right, bottom and left in that order. Each side is written
            // as its own longhand declaration on the block.
            block.applyProperty("padding-top", (CssTerm2)tuple.get_Item(0), important);
            block.applyProperty("padding-right", (CssTerm2)tuple.get_Item(1), important);
            block.applyProperty("padding-bottom", (CssTerm2)tuple.get_Item(2), important);
            block.applyProperty("padding-left", (CssTerm2)tuple.get_Item(3), important);
        }
    }
}
