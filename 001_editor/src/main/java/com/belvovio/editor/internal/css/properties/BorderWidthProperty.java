/*
 * Expands the border-width shorthand into the four per-side width declarations. writeProperty
 * detaches the term list, pads it to four entries by repeating earlier values, and rejects a fifth
 * value. It then writes top, right, bottom and left to the sink in that order, all with the same
 * important flag.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.color.PropertyNode;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.parser.CssDeclarationSink;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.css.parser.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

public class BorderWidthProperty extends PropertyNode {
    @Override
    public String getName() {
        return "border-width";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.BORDER_WIDTH;
    }

    @Override
    public boolean isComplex() {
        return false;
    }

    @Override
    public void writeProperty(StyleResolver holder, CssDeclarationSink sink, CssTerm term, boolean important) {
        IGenericList list = CssValue.detachList(term);
        // Fill up to four values: top, right, bottom, left
        switch (list.size()) {
        // One value a becomes a, a, a, a, so all four sides match.
        case 1:
            list.addItem(list.get_Item(0));
            list.addItem(list.get_Item(0));
            list.addItem(list.get_Item(0));
            break;
        // Two values a, b become a, b, a, b, so bottom copies top and left copies right.
        case 2:
            list.addItem(list.get_Item(0));
            list.addItem(list.get_Item(1));
            break;
        // Three values a, b, c gain b, so left copies right.
        case 3:
            list.addItem(list.get_Item(1));
            break;
        }
        // Four values pass the switch unchanged. A fifth or later value raises the error built
        // from the fifth term, before anything is written to the sink.
        if (list.size() > 4)
            throw fromToken((CssTerm) list.get_Item(4));
        sink.setDeclaration("border-top-width", (CssTerm) list.get_Item(0), important);
        sink.setDeclaration("border-right-width", (CssTerm) list.get_Item(1), important);
        sink.setDeclaration("border-bottom-width", (CssTerm) list.get_Item(2), important);
        sink.setDeclaration("border-left-width", (CssTerm) list.get_Item(3), important);
    }
}
