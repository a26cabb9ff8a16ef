/*
 * Parses the counter-increment property from the parser's term chain into a CssValueList that
 * alternates counter names and integers, or returns the inherit or none keyword. resolve walks the
 * terms in order. A type-12 term or a word found in the keyword map ends parsing at once and
 * discards anything collected so far.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;
import com.belvovio.editor.internal.css.parser.CssErrors;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.i.internal.css3.IntLengthValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.TextValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;

public class CounterIncrementProperty extends LengthOrKeywordParser
{
	/**
	 * Holds only none. resolve looks words up here with their raw text, without the identifier
	 * normalisation that ContentProperty applies.
	 */
	private static KeywordMap<CssValue> keywordValues = new KeywordMap<CssValue>();
	static
	{
		keywordValues.put("none", CssConstants.Keywords.NONE);
	}

    @Override
	public String getName()
	{
		return "counter-increment";
	}

    @Override
	public PropertyId getType()
	{
		return com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId.COUNTER_INCREMENT;
	}

    @Override
	public boolean isComplex()
	{
		return false;
	}

    @Override
	public CssValue getDefault()
	{
		return CssConstants.Keywords.NONE;
	}

    @Override
	public KeywordMap<CssValue> getDictionary()
	{
		return keywordValues;
	}

    @Override
	public CssValue resolve(CssTerm node, StyleResolver resolver)
	{
		CssTerm term = node;
		CssValueList list = new CssValueList();

		while (term != null)
		{
			switch (term.getType())
			{
				case 12:
					return CssConstants.Keywords.INHERIT;
				case 35:
					// A match returns NONE even when counter names came before it. Every other
					// word is treated as a counter name.
					CssValue constant = keywordValues.get(term.getStringValue());
					if (constant != null)
						return CssConstants.Keywords.NONE;
					else
					{					
						TextValue counterIdent = TextValue.ofLiteral(term.getStringValue());				
						list.add(counterIdent);
					}
					break;					
				case 13:
                    // The integer is wrapped with unit code 1. For example, chapter 2 section
                    // gives [chapter, 2, section].
                    IntLengthValue counterNumber = new IntLengthValue(term.getIntValue(), (short) 1);
					list.add(counterNumber);
					break;
				default:
                    // Any other term type rejects the whole declaration.
                    throw CssErrors.unsupportedLexicalUnit(term.getType());
			}
			term = term.getNext();
		}

		return list;
	}
}
