/*
 * Expands the cue shorthand into cue-before and cue-after. expand accepts one or two terms from
 * the detached chain. A single term is used for both longhands, and two terms are assigned in
 * order, before then after. A third term raises an invalid-value error naming that term.
 */
package com.belvovio.editor.internal.css.properties2;

public class CueProperty extends com.belvovio.editor.internal.c.a.s.internal.gradient.PropertyParser
{

	@Override
	public String getName()
	{
		return "cue";
	}

	@Override
	public int getIndex()
	{
		return 87;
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
		// Only the term at position 2 is reported, even when more terms follow it.
		if (list.size() > 2)
		{
			throw com.belvovio.editor.internal.css.lexicalunits.CssValueHelper.invalidPropertyValueError(((com.belvovio.editor.internal.css.lexicalunits.CssTerm) list.get_Item(2)).toString());
		}
		// a single value applies to both before and after
		if (list.size() == 1)
		{
			list.addItem(list.get_Item(0));
		}
		// For example, a chain x y sets cue-before to x and cue-after to y, while a chain x alone
		// sets both to x.
		setter.setProperty("cue-before", (com.belvovio.editor.internal.css.lexicalunits.CssTerm)list.get_Item(0), important);
		setter.setProperty("cue-after", (com.belvovio.editor.internal.css.lexicalunits.CssTerm)list.get_Item(1), important);
	}

	public CueProperty()
	{
	}
}
