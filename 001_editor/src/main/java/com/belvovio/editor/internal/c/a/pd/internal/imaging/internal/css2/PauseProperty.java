/*
 * Expands the pause shorthand into pause-before and pause-after. apply detaches the term chain,
 * rejects more than two terms and duplicates a lone term. It then writes the first term to
 * pause-before and the second to pause-after with the caller's style flag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.ColorOperandResolver;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DeclarationBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants.Values;

public class PauseProperty extends ColorOperandResolver {
    @Override
    public String getName() {
        return "pause";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.PAUSE;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        return Values.VALUE_0;
    }

    @Override
    public void apply(StyleResolver resolver, DeclarationBlock declarations, CssTerm2 term, boolean style) {
        ItemList values = CssTerm.detachChain(term);
        // A third term is an error, and the error is built from that third term, so "pause: a b c"
        // fails on c.
        if (values.size() > 2) {
            throw createTypeError((CssTerm2) values.get_Item(2));
        }
        // a single value applies to both pause-before and pause-after
        if (values.size() == 1) {
            // The same term object is appended, so both longhands receive one shared term
            // instance.
            values.addItem(values.get_Item(0));
        }
        // With two terms the order matters: "pause: a b" gives pause-before a and pause-after b.
        setNamed(declarations, "pause-before", (CssTerm2) values.get_Item(0), style);
        setNamed(declarations, "pause-after", (CssTerm2) values.get_Item(1), style);
    }
}
