/*
 * Describes the move-to property on InitialAwareParser with keywords "normal" and "here", normal
 * being the default, and a resolve that does its own parsing. A term of type code 35 has its text
 * normalized and looked up in the table: a hit returns the shared constant, and a miss becomes a
 * literal text value. A term of any other type throws the exception built by fromShort.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.TextValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;

/**
 * The move-to property.
 */
public class MoveToProperty extends InitialAwareParser
{
	private static final KeywordMap<CssValue> keywords;
	static
	{
		keywords = new KeywordMap<CssValue>();
		MoveToProperty.keywords.put("normal", Keywords.NORMAL);
		MoveToProperty.keywords.put("here", Keywords.HERE);
	}

	@Override
	public String getName()
	{
		return "move-to";
	}

	@Override
	public PropertyId getType()
	{
		return PropertyId.MOVE_TO;
	}

	@Override
	public boolean isComplex()
	{
		return false;
	}

	@Override
	public CssValue getDefault()
	{
		return Keywords.NORMAL;
	}

	@Override
	public KeywordMap<CssValue> getDictionary()
	{
		return MoveToProperty.keywords;
	}

	@Override
	public CssValue resolve(CssTerm term, StyleResolver resolver)
	{
		// Known keywords map to their constants; any other name becomes a text value.
		if (term.getType() == 35)
		{
			// The lookup uses the normalized string, so differently written forms of "normal" or
			// "here" can still match the table.
			CssValue result = MoveToProperty.keywords.get(StringHelper.normalize(term.getStringValue()));
			if (result != null)
			{
				return result;
			}
			// On a miss, the raw string rather than the normalized one is kept, so the text value
			// preserves the original spelling.
			return TextValue.ofLiteral(term.getStringValue());
		}
		// Every type code other than 35 ends here; fromShort builds the exception from that code,
		// and it is thrown.
		throw fromShort(term.getType());
	}
}
