/*
 * Expands the overflow shorthand into overflow-x and overflow-y declarations on the same block,
 * passing the important flag to both. It produces no value of its own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.ColorOperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DeclarationBlock;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class OverflowProperty extends ColorOperandResolver {
    public OverflowProperty() {
    }

    @Override
    public String getName() {
        return "overflow";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.OVERFLOW;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public void apply(StyleResolver style, DeclarationBlock block, CssTerm2 value, boolean important) {
        // Splits the chained term into a list with one entry per space-separated value.
        ItemList tuple = CssTerm.detachChain(value);
        // Three or more values are rejected, and the error is reported against the third term.
        if (tuple.size() > 2) {
            throw this.createTypeError((CssTerm2)tuple.get_Item(2));
        } else {
            // A single value is duplicated so it applies to both axes. For example, overflow:
            // hidden gives x = hidden and y = hidden. With two values, the first goes to x and the
            // second to y.
            if (tuple.size() == 1) {
                tuple.addItem(tuple.get_Item(0));
            }

            block.applyProperty("overflow-x", (CssTerm2)tuple.get_Item(0), important);
            block.applyProperty("overflow-y", (CssTerm2)tuple.get_Item(1), important);
        }
    }
}
