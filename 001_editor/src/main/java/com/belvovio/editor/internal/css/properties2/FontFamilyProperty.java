/*
 * Parses the inherited font-family property, id 114, into a collection of family names. parseValue
 * walks the term chain: it builds unquoted names from consecutive identifiers and takes quoted
 * strings whole. The initial value is an empty collection.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.css.internal.types.KeywordValue;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ListValueParser;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.ShapeCollection;
import com.belvovio.editor.internal.css.internal.values.Token;

public class FontFamilyProperty extends ListValueParser
{
	@Override
	public String getName()
	{
		return "font-family";
	}
	
	@Override
	public int getId()
	{
		return 114;
	}
	
	@Override
	public boolean isInherited()
	{
		return true;
	}
	
	@Override
	public Token getInitialValue()
	{
		return new ShapeCollection();
	}

	/**
	 * parseValue is overridden and does not consult a keyword map.
	 */
	@Override
	public StringDictionary2<Token> getKeywords()
	{
		return null;
	}
	
	@Override
	public Token parseValue(CssTerm term, StyleResolver resolver)
	{
		List<KeywordValue> keywords = new List<KeywordValue>();
		TextBuilder2 builder = new TextBuilder2();
		
		while (true)
		{
			switch (term.getType())
			{
				case 0:
				{
					// A separator ends the family name collected so far
					if (builder.getLength() != 0)
					{
						keywords.addItem(KeywordValue.fromQuoted(builder.toString()));
						builder = new TextBuilder2();
					}
					
					break;
				}
				
				case 35:
				{
					// Unquoted names made of several identifiers are joined with spaces
					if (builder.getLength() != 0)
						builder.append(" ").append(term.getStringValue());
					else
						builder.append(term.getStringValue());
					
					break;
				}
				
				// A quoted string is added at once, before any identifiers still held in the
				// builder. For example, Times 'Arial' yields Arial before Times, because the
				// builder is flushed only at a separator or at the end.
				case 36:
				{
					keywords.addItem(KeywordValue.fromQuoted(term.getStringValue()));
					break;
				}
				
				// A term of type 12 anywhere in the chain discards everything collected and
				// returns the shared factory constant.
				case 12:
				{
					return CssValues.Constants.factory;
				}
				
				default:
					throw invalidValue(term.getType());
			}
			
			// At the end of the chain the pending name is flushed. For example, Times New Roman,
			// serif yields two entries: Times New Roman and serif.
			if ((term = term.getNext()) == null)
			{
				if (builder.getLength() != 0)
					keywords.addItem(KeywordValue.fromQuoted(builder.toString()));
				
				return new ShapeCollection(keywords);
			}
		}
	}
}
