/*
 * Expands the padding shorthand into its four longhand declarations. writeProperty takes the
 * term's value list and pads it in place to exactly four entries in top, right, bottom, left
 * order. It then rejects a fifth entry and writes each longhand through the sink with the same
 * important flag. Each longhand is then parsed by its own property, so its length checks apply to
 * it.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.color.PropertyNode;
import com.belvovio.editor.internal.css.parser.CssDeclarationSink;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.css.parser.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

public class PaddingProperty extends PropertyNode {

	@Override
	public String getName() {
		return "padding";
	}

	@Override
	public PropertyId getType() {
		return PropertyId.PADDING;
	}

	@Override
	public boolean isComplex() {
		return false;
	}

	@Override
	public void writeProperty(StyleResolver style, CssDeclarationSink dec, CssTerm value, boolean important) {
        IGenericList<CssTerm> list = CssValue.detachList(value);
        // Expand the shorthand to top, right, bottom, left
        switch (list.size())
        {
            // One value is copied to the other three sides: 4px becomes 4px 4px 4px 4px.
            case 1:
                list.addItem(list.get_Item(0));
                list.addItem(list.get_Item(0));
                list.addItem(list.get_Item(0));
                break;
            // Two values give the pair for vertical and horizontal: 1px 2px becomes top 1px, right
            // 2px, bottom 1px, left 2px.
            case 2:
                list.addItem(list.get_Item(0));
                list.addItem(list.get_Item(1));
                break;
            // With three values the left side copies the right: 1px 2px 3px gets a left of 2px.
            case 3:
                list.addItem(list.get_Item(1));
                break;
        }
        // Cases 1 to 3 only grow a list up to four, so this only catches input that had five or
        // more values. The error is built from the fifth term.
        if (list.size() > 4)
            throw fromToken(list.get_Item(4));
        dec.setDeclaration("padding-top", list.get_Item(0), important);
        dec.setDeclaration("padding-right", list.get_Item(1), important);
        dec.setDeclaration("padding-bottom", list.get_Item(2), important);
        dec.setDeclaration("padding-left", list.get_Item(3), important);
	}

}
