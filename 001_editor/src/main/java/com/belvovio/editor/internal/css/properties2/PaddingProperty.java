/*
 * Expands the padding shorthand into padding-top, padding-right, padding-bottom and padding-left.
 * expand pads the detached term chain to four entries by copying earlier ones. A chain longer than
 * four is rejected with a value error on the fifth term. Each longhand is then set from positions
 * 0 to 3 with the caller's important flag.
 */
package com.belvovio.editor.internal.css.properties2;

public class PaddingProperty extends com.belvovio.editor.internal.c.a.s.internal.gradient.PropertyParser
{

	@Override
	public String getName()
	{
		return "padding";
	}

	@Override
	public int getIndex()
	{
		return 198;
	}

	@Override
	public boolean isEmpty()
	{
		return false;
	}

	@Override
	public void expand(com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver resolver, com.belvovio.editor.internal.css.lexicalunits.PropertySetter setter, com.belvovio.editor.internal.css.lexicalunits.CssTerm term, boolean important)
	{
		com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList list = com.belvovio.editor.internal.css.lexicalunits.LexicalUnit.detachChain(term);
		// fill up to four values: top, right, bottom, left
		switch (list.size())
		{
		// One value a becomes a a a a.
		case 1:
			list.addItem(list.get_Item(0));
			list.addItem(list.get_Item(0));
			list.addItem(list.get_Item(0));
			break;
		// Two values a b become a b a b, so bottom repeats top and left repeats right.
		case 2:
			list.addItem(list.get_Item(0));
			list.addItem(list.get_Item(1));
			break;
		// Three values a b c become a b c b, so left repeats right.
		case 3:
			list.addItem(list.get_Item(1));
			break;
		}
		// Chains of four or more skip the switch unchanged, so this check only triggers for five
		// or more terms.
		if (list.size() > 4)
		{
			throw createValueError((com.belvovio.editor.internal.css.lexicalunits.CssTerm) list.get_Item(4));
		}
		setter.setProperty("padding-top", (com.belvovio.editor.internal.css.lexicalunits.CssTerm) list.get_Item(0), important);
		setter.setProperty("padding-right", (com.belvovio.editor.internal.css.lexicalunits.CssTerm) list.get_Item(1), important);
		setter.setProperty("padding-bottom", (com.belvovio.editor.internal.css.lexicalunits.CssTerm) list.get_Item(2), important);
		setter.setProperty("padding-left", (com.belvovio.editor.internal.css.lexicalunits.CssTerm) list.get_Item(3), important);
	}

	public PaddingProperty()
	{
	}
}
