/*
 * Expands the border-left shorthand into border-left-color, border-left-style and
 * border-left-width. Keyword maps are fetched from the parsers the resolver holds at indices 59,
 * 62 and 63. Each detached term is sorted into one or more of three candidate lists, by its type
 * and, for identifiers, by which maps contain its normalized text. Each list is then passed to
 * setLonghand, and a longhand with no candidate gets the identifier initial.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PropertyParser;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.LexicalUnit;
import com.belvovio.editor.internal.css.lexicalunits.PropertySetter;
import com.belvovio.editor.internal.common.runtime.lib.internal.typing.TypeCheck;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class BorderLeftProperty extends PropertyParser
{
	@Override
	public String getName()
	{
		return "border-left";
	}
	
	@Override
	public int getId()
	{
		return 47;
	}
	
	@Override
	public boolean isInherited()
	{
		return false;
	}

	@Override
	public void expand(StyleResolver resolver, PropertySetter setter, CssTerm term, boolean important)
	{
		// The casts depend on the resolver holding parsers of these kinds at these indices. Any
		// other object there makes the cast throw a ClassCastException.
		StringDictionary2<Token> colorKeywords = ((ExpressionParser)resolver.getElementByIndex(59)).getKeywords();
		StringDictionary2<Token> styleKeywords = ((ExpressionParser)resolver.getElementByIndex(62)).getKeywords();
		StringDictionary2<Token> widthKeywords = ((PrimaryValueParser)resolver.getElementByIndex(63)).getKeywords();
		
		List<CssTerm> colorValues = new List<CssTerm>();
		List<CssTerm> styleValues = new List<CssTerm>();
		List<CssTerm> widthValues = new List<CssTerm>();
		
		String value;
		boolean none = false;
		
		Iterator iterator = LexicalUnit.detachChain(term).iterator();
		try
		{
			while (iterator.hasNext())
			{
				CssTerm part = (CssTerm)iterator.next();
				
				switch (part.getType())
				{
					case 27:
						colorValues.addItem(part);
						break;
					
					case 35:
					{
						// The text is normalized before lookup. An identifier known to several
						// maps lands in several lists, and one that no map knows is dropped
						// without error.
						value = StringHelper.normalize(part.getStringValue());
						
						if (colorKeywords.get(value) != null)
							colorValues.addItem(part);
						
						if (styleKeywords.get(value) != null)
						{
							styleValues.addItem(part);
							if ("none".equals(value))
								none = true;
						}
						
						if (widthKeywords.get(value) != null)
							widthValues.addItem(part);
						
						break;
					}
					
					// A term of type 12 is added to all three candidate lists.
					case 12:
					{
						colorValues.addItem(part);
						styleValues.addItem(part);
						widthValues.addItem(part);
						break;
					}
					
					// Types 13 through 23 count only as width candidates.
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
					{
						widthValues.addItem(part);
					}
				}
			}
		}
		finally
		{
			// The iterator is disposed when it supports disposal, even if a cast inside the loop
			// throws.
			if (TypeCheck.isInstanceOf(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}
		
		// Sides without a given value are reset to their initial value
		if (colorValues.size() == 0)
			colorValues.addItem(LexicalUnit.createIdentifier(null, "initial"));
		
		if (styleValues.size() == 0)
			styleValues.addItem(LexicalUnit.createIdentifier(null, "initial"));
		
		if (widthValues.size() == 0)
			widthValues.addItem(LexicalUnit.createIdentifier(null, "initial"));
		
		// Color, style and width are set in this order, each with the same importance flag.
		setLonghand(setter, "border-left-color", colorValues, important);
		setLonghand(setter, "border-left-style", styleValues, important);
		setLonghand(setter, "border-left-width", widthValues, important);
	}
}
