/*
 * Parses the counter-reset property into a CssValueList of counter names and integers, or returns
 * the inherit or none keyword. The logic matches counter-increment term for term. The difference
 * is that the default value is a fresh list that wraps none, rather than the bare keyword.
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

public class CounterResetProperty extends LengthOrKeywordParser
{
	/**
	 * Holds only none. Words are looked up with their raw text, so only an exact match ends
	 * parsing early.
	 */
	private static KeywordMap<CssValue> keywordValues = new KeywordMap<CssValue>();
	
	static
	{
		keywordValues.put("none", CssConstants.Keywords.NONE);
	}

    @Override
	public String getName()
	{
		return "counter-reset";
	}
    @Override
	public PropertyId getType()
	{
		return com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId.COUNTER_RESET;
	}
    @Override
	public boolean isComplex()
	{
		return false;
	}
    @Override
	public CssValue getDefault()
	{
		// A new list is built on every call, so callers never share one default instance.
		return new CssValueList(CssConstants.Keywords.NONE);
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
					// A match returns NONE and discards names and numbers parsed before it. Any
					// other word becomes a counter name.
					CssValue constant = (CssValue)keywordValues.get(term.getStringValue());
					if (constant != null)
						return CssConstants.Keywords.NONE;
					else
					{					
						TextValue counterIdent = TextValue.ofLiteral(term.getStringValue());				
						list.add(counterIdent);
					}
					break;					
				case 13:
                    // The integer is stored with unit code 1. For example, section 0 item gives
                    // [section, 0, item].
                    IntLengthValue counterNumber = new IntLengthValue(term.getIntValue(), (short) 1);
					list.add(counterNumber);
					break;
				default:
                    // Any other term type throws, and parsing stops at that term.
                    throw CssErrors.unsupportedLexicalUnit(term.getType());
			}
			term = term.getNext();
		}

		return list;

	}
}
