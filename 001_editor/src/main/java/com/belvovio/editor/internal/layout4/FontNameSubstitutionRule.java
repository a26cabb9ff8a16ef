package com.belvovio.editor.internal.layout4;

/**
 * Looks up a font by the part of its original name before the first separator.
 */
public class FontNameSubstitutionRule extends FontSubstitutionRule
{
	FontNameSubstitutionRule(Object internalValue)
	{
		super(internalValue);
	}

	@Override
	final com.belvovio.editor.internal.support.internal.FontEntry3 substitute(
		String originalName,
		int style,
		FontInfo font,
		com.belvovio.editor.internal.core.document.model.internal.FontLookup lookup)
	{
		if (!com.belvovio.editor.internal.support.internal.StringUtils.isNotEmpty(originalName))
		{
			return null;
		}

		// e.g. Verdana,Bold -> Verdana
		int index = com.belvovio.editor.internal.support.internal.StringFormatter.indexOfAny(originalName, new char[]{'-', ',', '('});
		// A separator at position 0, or none at all, gives null. For example, Arial-BoldMT looks
		// up Arial, but (Arial finds nothing.
		if (index > 0)
		{
			return lookup.lookupByName(originalName.substring(0, 0 + index), style);
		}

		return null;
	}
}
