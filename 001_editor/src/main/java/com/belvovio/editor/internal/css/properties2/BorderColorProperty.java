/*
 * Expands the border-color shorthand into the four per-side color longhands. The chained terms are
 * detached into a list and padded to four entries. Each side is then handed to the setter with the
 * same importance flag.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PropertyParser;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.LexicalUnit;
import com.belvovio.editor.internal.css.lexicalunits.PropertySetter;

public class BorderColorProperty extends PropertyParser
{
	@Override
	public String getName()
	{
		return "border-color";
	}
	
	@Override
	public int getId()
	{
		return 40;
	}
	
	@Override
	public boolean isInherited()
	{
		return false;
	}

	@Override
	public void expand(StyleResolver resolver, PropertySetter setter, CssTerm term, boolean important)
	{
		IGenericList<CssTerm> list = LexicalUnit.detachChain(term);
		
		// More than four terms is rejected, and the error reports the type of the fifth term.
		if (list.size() > 4)
			throw invalidValue(list.get_Item(4).getType());
		
		// Fill the missing sides from the given ones: top, right, bottom, left
		switch (list.size())
		{
			// One value such as red becomes red red red red.
			case 1:
				list.addItem(list.get_Item(0));
				list.addItem(list.get_Item(0));
				list.addItem(list.get_Item(0));
				break;
			
			// Two values a b become a b a b: bottom copies top, and left copies right.
			case 2:
				list.addItem(list.get_Item(0));
				list.addItem(list.get_Item(1));
				break;
			
			// Three values a b c gain a copy of b as the fourth, so left matches right.
			case 3:
				list.addItem(list.get_Item(1));
				break;
		}
		
		setter.setProperty("border-top-color", list.get_Item(0), important);
		setter.setProperty("border-right-color", list.get_Item(1), important);
		setter.setProperty("border-bottom-color", list.get_Item(2), important);
		setter.setProperty("border-left-color", list.get_Item(3), important);
	}
}
