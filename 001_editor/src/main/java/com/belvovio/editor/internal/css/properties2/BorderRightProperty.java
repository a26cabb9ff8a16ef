/*
 * Expands the border-right shorthand into border-right-color, border-right-style and
 * border-right-width. expand sorts each term of the detached chain into one or more of three lists
 * by its type. Identifiers are sorted by looking up their lowercased text in the keyword tables of
 * the parsers the resolver returns for indexes 59, 62 and 63. Any list left empty receives an
 * initial identifier, and the three lists are then passed to setShorthand in the order color,
 * style, width with the caller's important flag.
 */
package com.belvovio.editor.internal.css.properties2;

import java.util.Iterator;

public class BorderRightProperty extends com.belvovio.editor.internal.c.a.s.internal.gradient.PropertyParser
{

	@Override
	public String getName()
	{
		return "border-right";
	}

	@Override
	public int getIndex()
	{
		return 52;
	}

	@Override
	public boolean isEmpty()
	{
		return false;
	}

	@Override
	public void expand(com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver resolver, com.belvovio.editor.internal.css.lexicalunits.PropertySetter setter, com.belvovio.editor.internal.css.lexicalunits.CssTerm term, boolean important)
	{
		boolean flag= false;
		// The three keyword tables are fetched once per call. The casts require the resolver to
		// hold an ExpressionParser at 59 and 62 and a PrimaryValueParser at 63.
		com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2 colors = ((com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser)resolver.getElementByIndex(59)).getKeywords();
		com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2 styles = ((com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser)resolver.getElementByIndex(62)).getKeywords();
		com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2 widths = ((com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser)resolver.getElementByIndex(63)).getKeywords();
		com.belvovio.editor.internal.presentation.Collections.Generic.List colorTerms = new com.belvovio.editor.internal.presentation.Collections.Generic.List();
		com.belvovio.editor.internal.presentation.Collections.Generic.List styleTerms = new com.belvovio.editor.internal.presentation.Collections.Generic.List();
		com.belvovio.editor.internal.presentation.Collections.Generic.List widthTerms = new com.belvovio.editor.internal.presentation.Collections.Generic.List();
		com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList chain = com.belvovio.editor.internal.css.lexicalunits.LexicalUnit.detachChain(term);
		Iterator enumerator = chain.iterator();
		try
		{
			while (enumerator.hasNext())
			{
				com.belvovio.editor.internal.css.lexicalunits.CssTerm current = (com.belvovio.editor.internal.css.lexicalunits.CssTerm) enumerator.next();
				// route each term to the longhands that accept its type
				switch (current.getType())
				{
				// A type-12 term is offered to all three longhands.
				case 12:
					colorTerms.addItem(current);
					styleTerms.addItem(current);
					widthTerms.addItem(current);
					break;
				// Types 13 through 23 go to width only and type 27 to color only. Terms of any
				// type not listed in the switch are dropped.
				case 13:
				case 14:
				case 15:
				case 16:
				case 17:
				case 18:
				case 19:
				case 20:
				case 21:
				case 22:
				case 23:
					widthTerms.addItem(current);
					break;
				case 27:
					colorTerms.addItem(current);
					break;
				// The three table lookups are made independently, so one identifier can be added
				// to several lists. For example, a word present in both the style and width tables
				// lands in both.
				case 35:
					{
						// Lookups use the lowercased text, so keywords match regardless of the
						// case written in the source.
						String value = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.toLowerInvariant(current.getStringValue());
						if (colors.get(value) != null)
						{
							colorTerms.addItem(current);
						}
						if (styles.get(value) != null)
						{
							styleTerms.addItem(current);
							if ("none".equals(value))
							{
								flag = true;
							}
						}
						if (widths.get(value) != null)
						{
							widthTerms.addItem(current);
							continue;
						}
						continue;
					}
				}
			}
		}
		finally
		{
			if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isDisposableIterator(enumerator, com.belvovio.editor.internal.c.a.e.system.IDisposable.class))
			{
				((com.belvovio.editor.internal.c.a.e.system.IDisposable)enumerator).dispose();
			}
		}
		// Each longhand always receives at least one term: when nothing matched, an identifier
		// "initial", created with a null first argument, is added.
		if (colorTerms.size() == 0)
		{
			colorTerms.addItem(com.belvovio.editor.internal.css.lexicalunits.LexicalUnit.createIdentifier(null, "initial"));
		}
		if (styleTerms.size() == 0)
		{
			styleTerms.addItem(com.belvovio.editor.internal.css.lexicalunits.LexicalUnit.createIdentifier(null, "initial"));
		}
		if (widthTerms.size() == 0)
		{
			widthTerms.addItem(com.belvovio.editor.internal.css.lexicalunits.LexicalUnit.createIdentifier(null, "initial"));
		}
		setShorthand(setter, "border-right-color", colorTerms, important);
		setShorthand(setter, "border-right-style", styleTerms, important);
		setShorthand(setter, "border-right-width", widthTerms, important);
	}

	public BorderRightProperty()
	{
	}
}
