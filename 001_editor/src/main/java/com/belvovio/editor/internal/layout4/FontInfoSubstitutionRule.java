/*
 * Ignores the original name and asks the lookup for the closest match to the FontInfo's descriptor
 * at the given style, returning null when no FontInfo is given.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Performs substitution using the given FontInfo object.
 */
public class FontInfoSubstitutionRule extends FontSubstitutionRule
{
	FontInfoSubstitutionRule(Object internalValue)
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
		if (font == null)
		{
			return null;
		}

		return lookup.lookup(font.toDescriptor(), style);
	}
}
