/*
 * Expands the border-radius shorthand into its four corner longhands. expand detaches the term
 * chain and splits it at a type-4 term into a horizontal group and an optional vertical group. It
 * then passes each corner one term from each group, or only the horizontal term when there is no
 * vertical group, to setShorthand with the caller's important flag. getName and getIndex give the
 * shorthand's name and index 51, and isEmpty returns false.
 */
package com.belvovio.editor.internal.css.properties2;

import java.util.Iterator;

public class BorderRadiusProperty extends com.belvovio.editor.internal.c.a.s.internal.gradient.PropertyParser
{

	@Override
	public String getName()
	{
		return "border-radius";
	}

	@Override
	public int getIndex()
	{
		return 51;
	}

	@Override
	public boolean isEmpty()
	{
		return false;
	}

	/**
	 * Corners are filled in the order top-left, top-right, bottom-right, bottom-left, reading
	 * items 0 to 3 of each group. For example, terms a b c d, then the type-4 term, then e f g h,
	 * give top-left the pair a, e and bottom-left the pair d, h.
	 */
	@Override
	public void expand(com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver resolver, com.belvovio.editor.internal.css.lexicalunits.PropertySetter setter, com.belvovio.editor.internal.css.lexicalunits.CssTerm term, boolean important)
	{
		com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList horizontal = new com.belvovio.editor.internal.presentation.Collections.Generic.List();
		com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList vertical = new com.belvovio.editor.internal.presentation.Collections.Generic.List();
		com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList chain = com.belvovio.editor.internal.css.lexicalunits.LexicalUnit.detachChain(term);
		// target starts on the horizontal group and is only ever switched to vertical, never back.
		// So every term before the type-4 term is horizontal and every term after it is vertical.
		com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList target = horizontal;
		Iterator enumerator = chain.iterator();
		// The try/finally disposes the iterator after the loop, including when the loop throws on
		// a second type-4 term.
		try
		{
			while (enumerator.hasNext())
			{
				com.belvovio.editor.internal.css.lexicalunits.CssTerm current = (com.belvovio.editor.internal.css.lexicalunits.CssTerm) enumerator.next();
				// a type-4 term switches to the vertical group; a second one is an error
				if (current.getType() == 4)
				{
					if (target == vertical)
					{
						throw createTypeError(current.getType());
					}
					target = vertical;
				}
				else
				{
					// The type-4 term itself is never stored in either group.
					target.addItem(current);
				}
			}
		}
		finally
		{
			// The iterator is disposed only when it is an IDisposable.
			if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isDisposableIterator(enumerator, com.belvovio.editor.internal.c.a.e.system.IDisposable.class))
			{
				((com.belvovio.editor.internal.c.a.e.system.IDisposable)enumerator).dispose();
			}
		}
		// The horizontal group is converted to a list typed as CssTerm before its items are read
		// by index.
		com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList horizontalTerms =  toTypedList(horizontal, com.belvovio.editor.internal.css.lexicalunits.CssTerm.class);
		com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList verticalTerms;
		// An empty vertical group is replaced by a fresh empty list rather than converted, so the
		// test below sees size 0 and takes the single-term branch.
		if (vertical.size() != 0)
		{
			verticalTerms = toTypedList(vertical, com.belvovio.editor.internal.css.lexicalunits.CssTerm.class);
		}
		else
		{
			verticalTerms = new com.belvovio.editor.internal.presentation.Collections.Generic.List();
		}
		// When a vertical group exists, each corner gets a two-term list, horizontal first and
		// vertical second.
		if (verticalTerms.size() != 0)
		{
			setShorthand(setter, "border-top-left-radius", com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.asList(new com.belvovio.editor.internal.css.lexicalunits.CssTerm[] {
						(com.belvovio.editor.internal.css.lexicalunits.CssTerm) horizontalTerms.get_Item(0),
						(com.belvovio.editor.internal.css.lexicalunits.CssTerm) verticalTerms.get_Item(0)
					}), important);
			setShorthand(setter, "border-top-right-radius", com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.asList(new com.belvovio.editor.internal.css.lexicalunits.CssTerm[] {
						(com.belvovio.editor.internal.css.lexicalunits.CssTerm) horizontalTerms.get_Item(1),
						(com.belvovio.editor.internal.css.lexicalunits.CssTerm) verticalTerms.get_Item(1)
					}), important);
			setShorthand(setter, "border-bottom-right-radius", com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.asList(new com.belvovio.editor.internal.css.lexicalunits.CssTerm[] {
						(com.belvovio.editor.internal.css.lexicalunits.CssTerm) horizontalTerms.get_Item(2),
						(com.belvovio.editor.internal.css.lexicalunits.CssTerm) verticalTerms.get_Item(2)
					}), important);
			setShorthand(setter, "border-bottom-left-radius", com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.asList(new com.belvovio.editor.internal.css.lexicalunits.CssTerm[] {
						(com.belvovio.editor.internal.css.lexicalunits.CssTerm) horizontalTerms.get_Item(3),
						(com.belvovio.editor.internal.css.lexicalunits.CssTerm) verticalTerms.get_Item(3)
					}), important);
		}
		else
		{
			// Without a vertical group, each corner gets a one-term list holding only its
			// horizontal term.
			setShorthand(setter, "border-top-left-radius", com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.asList(new com.belvovio.editor.internal.css.lexicalunits.CssTerm[] {
						(com.belvovio.editor.internal.css.lexicalunits.CssTerm) horizontalTerms.get_Item(0)
					}), important);
			setShorthand(setter, "border-top-right-radius", com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.asList(new com.belvovio.editor.internal.css.lexicalunits.CssTerm[] {
						(com.belvovio.editor.internal.css.lexicalunits.CssTerm) horizontalTerms.get_Item(1)
					}), important);
			setShorthand(setter, "border-bottom-right-radius", com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.asList(new com.belvovio.editor.internal.css.lexicalunits.CssTerm[] {
						(com.belvovio.editor.internal.css.lexicalunits.CssTerm) horizontalTerms.get_Item(2)
					}), important);
			setShorthand(setter, "border-bottom-left-radius", com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.asList(new com.belvovio.editor.internal.css.lexicalunits.CssTerm[] {
						(com.belvovio.editor.internal.css.lexicalunits.CssTerm) horizontalTerms.get_Item(3)
					}), important);
		}
	}

	public BorderRadiusProperty()
	{
	}
}
