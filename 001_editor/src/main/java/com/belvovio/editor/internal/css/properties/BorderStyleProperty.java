/*
 * Expands the border-style shorthand into the four per-side style declarations. The term chain is
 * detached into a list and padded in place to four entries by copying earlier entries. Each entry
 * is then written as one longhand with the same important flag.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.color.PropertyNode;
import com.belvovio.editor.internal.css.parser.CssDeclarationSink;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.css.parser.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;

public class BorderStyleProperty extends PropertyNode
{
	@Override
	public String getName()
	{
		return "border-style";
	}

	@Override
	public PropertyId getType()
	{
		return PropertyId.BORDER_STYLE;
	}

	@Override
	public boolean isComplex()
	{
		return false;
	}

	@Override
	public void writeProperty(final StyleResolver resolver, CssDeclarationSink result, CssTerm term, final boolean important)
	{
		// After the switch, indices 0 to 3 map to top, right, bottom and left.
		IGenericList<CssTerm> subValues = CssValue.detachList(term);

		// Expand the shorthand to the four sides
		switch (subValues.size())
		{
			case 1:
				// One value a becomes a a a a.
				subValues.addItem(subValues.get_Item(0));
				subValues.addItem(subValues.get_Item(0));
				subValues.addItem(subValues.get_Item(0));
				break;
			case 2:
				// Two values a b become a b a b, with the first reused for bottom and the second
				// for left.
				subValues.addItem(subValues.get_Item(0));
				subValues.addItem(subValues.get_Item(1));
				break;
			case 3:
				// Three values a b c become a b c b, with the second copied to the left.
				subValues.addItem(subValues.get_Item(1));
				break;
			default:
				break;
		}

		// Four values are left as they are. A fifth or later entry throws, naming the term at
		// index 4.
		if (subValues.size() > 4)
		{
			throw fromToken(subValues.get_Item(4));
		}

		// top
		result.setDeclaration("border-top-style", subValues.get_Item(0), important);

		// right
		result.setDeclaration("border-right-style", subValues.get_Item(1), important);

		// bottom
		result.setDeclaration("border-bottom-style", subValues.get_Item(2), important);

		// left
		result.setDeclaration("border-left-style", subValues.get_Item(3), important);
	}
}
