/*
 * Splits a hyphen-separated string value into parts chosen by the property id. For 134 it yields
 * the text before the first hyphen; for 81, the text after it up to the next hyphen. Any other id
 * gives null.
 */
package com.belvovio.editor.internal.c.a.s.internal.markup;

import com.belvovio.editor.internal.c.a.s.internal.borders.CssValue;
import com.belvovio.editor.internal.c.a.s.internal.borders.Property;
import com.belvovio.editor.internal.c.a.s.internal.borders.StringToken;
import com.belvovio.editor.internal.c.a.s.internal.borders.ValueConverter;
import com.belvovio.editor.internal.text.util.Substrings;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/// <summary>
/// Language code parser.
/// </summary>
public class LocaleTagParser extends ValueConverter
{
	/// <summary>
	/// Returns the language part or the subcode part of a hyphenated language tag.
	/// </summary>
	@Override public CssValue convertValue(
		int name,
		CssValue value,
		Property property,
		StyledNode context)
	{
		String s = value.getStringValue();

		int pos1 = StringHelper.indexOf(s, '-');
		// With no hyphen the original value object is returned as is; "en-US" gives "en".
		if (name == 134)
		{
			if (pos1 == -1)
			{
				return value;
			}
			else
			{
				return StringToken.of(Substrings.substring(s, 0, pos1));
			}
		}
		else if (name == 81 && pos1 != -1)
		{
			// Searching from pos1 + 1 finds the second hyphen: "en-US-x" gives "US", while "en-US"
			// has none and yields "US" from the rest of the string.
			int pos2 = StringHelper.indexOf(s, '-', pos1 + 1);
			if (pos2 != -1)
			{
				return StringToken.of(Substrings.substring(s, pos1 + 1, pos2));
			}

			return StringToken.of(StringHelper.substring(s, pos1 + 1));
		}

		// Reached for any other id, or for 81 when the string has no hyphen.
		return null;
	}
}
