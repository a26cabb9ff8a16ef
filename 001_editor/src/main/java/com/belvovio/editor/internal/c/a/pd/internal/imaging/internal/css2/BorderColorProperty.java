/*
 * Expands the border-color shorthand of one to four values into the four side color longhands in
 * top, right, bottom, left order, and applies each with the shorthand's important flag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.ColorOperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DeclarationBlock;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class BorderColorProperty extends ColorOperandResolver
{

	@Override
	public String getName()
	{
		return "border-color";
	}

	@Override
	public PropertyId getDescriptor()
	{
		return PropertyId.BORDER_COLOR;
	}

	@Override
	public boolean isReference() 
	{
		return false;
	}

	@Override
	public void apply(StyleResolver resolver, DeclarationBlock block, CssTerm2 unresolved, boolean isImportant)
	{

		ItemList<CssTerm2> terms = CssTerm.detachChain(unresolved);
		// More than four values is rejected with an error built from the fifth term's unit type.
		if (terms.size() > 4)
		{
			throw createShortError(terms.get_Item(4).getUnitType());
		}

		// Missing sides are copied from given ones: with two values such as red blue the list
		// becomes red blue red blue, giving red top and bottom and blue right and left; with
		// three, left copies right; with four nothing is added.
		switch (terms.size())
		{
		case 1:
			terms.addItem(terms.get_Item(0));
			terms.addItem(terms.get_Item(0));
			terms.addItem(terms.get_Item(0));
			break;
		case 2:
			terms.addItem(terms.get_Item(0));
			terms.addItem(terms.get_Item(1));
			break;
		case 3:
			terms.addItem(terms.get_Item(1));
			break;
		}

		// Items are read by index after expansion, which relies on the list now holding four
		// entries.
		block.applyProperty("border-top-color", terms.get_Item(0), isImportant);
		block.applyProperty("border-right-color", terms.get_Item(1), isImportant);
		block.applyProperty("border-bottom-color", terms.get_Item(2), isImportant);
		block.applyProperty("border-left-color", terms.get_Item(3), isImportant);
	}
}
