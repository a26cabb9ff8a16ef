/*
 * Holds the descriptors of a counter style rule (name, type, glyph list, prefix, suffix and
 * fallback) and writes them out as one line of CSS text. Each descriptor except the glyphs is a
 * plain field with a getter and a setter. The glyphs are a live list that getGlyphs hands out and
 * the caller edits. getCssText always writes the name, then adds each other descriptor only when
 * it has content, and uses getGlyphsText to quote the glyphs.
 */
package com.belvovio.editor.internal.c.a.s.internal.counter;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.css.internal.values.Item;
import com.belvovio.editor.internal.css.internal.values.ItemAccess;
import com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Represents a counter style rule.
 * 
 */
public class CounterStyleRule extends AbstractFormatNode implements ItemAccess
{
	private String name;

	public final String getName()
	{
		return name;
	}

	public final void setName( String value)
	{
		name = value;
	}

	private String type;

	public final String getType()
	{
		return type;
	}

	public final void setType( String value)
	{
		type = value;
	}

	/**
	 * Puts each glyph in single quotes and joins them with one space, so glyphs a, b and c give
	 * 'a' 'b' 'c'. An empty list gives the empty string.
	 */
	public final String getGlyphsText()
	{
		if (glyphs.size() == 0)
		{
			return StringHelper.Empty;
		}
		
		TextBuilder result = new TextBuilder();
		IGenericEnumerator<String> glyphEnumerator = glyphs.iterator();
		// the list is known to be non-empty here
		glyphEnumerator.hasNext();
		// The first glyph is written without a leading space, so the separator only falls between
		// entries.
		result.appendFormat("'{0}'", new Object[]{glyphEnumerator.next()});
		while(glyphEnumerator.hasNext())
		{
			result.appendFormat(" '{0}'", new Object[]{glyphEnumerator.next()});
		}
		
		return result.toString();
	}

	/**
	 * Returns the stored list itself, so adding to it changes what getCssText prints.
	 */
	public final List<String> getGlyphs()
	{
		return glyphs;
	}

	private List<String> glyphs = new List<String>();

	private String prefix;

	public final String getPrefix()
	{
		return prefix;
	}

	public final void setPrefix( String value)
	{
		prefix = value;
	}

	private String suffix;

	public final String getSuffix()
	{
		return suffix;
	}

	public final void setSuffix( String value)
	{
		suffix = value;
	}

	private String fallback;

	public final String getFallback()
	{
		return fallback;
	}

	public final void setFallback( String value)
	{
		fallback = value;
	}

	/**
	 * Sets no descriptor: name, type, prefix, suffix and fallback stay null until their setters
	 * run, while glyphs already holds an empty list from its field initializer.
	 */
	public CounterStyleRule(StyleSheet sheet, Item parent)
	{
		super(sheet, parent, (short) 11);
	}

	@Override
	public String getCssText()
	{
		TextBuilder result = new TextBuilder();
		// The name is written unconditionally. With name decimal-x, type cyclic and glyphs a and
		// b, the whole result is @counter-style decimal-x { type: cyclic; glyphs: 'a' 'b';}.
		result.appendFormat("{0} {1} {{", new Object[]{"@counter-style", getName()});
		String type = getType();
		// Null and empty descriptors are both skipped, here and for prefix, suffix and fallback
		// below.
		if (!StringHelper.isNullOrEmpty(type))
		{
			result.appendFormat(" type: {0};", new Object[]{type});
		}

		List<String> glyphs = getGlyphs();
		if (glyphs.size() != 0)
		{
			result.appendFormat(" glyphs: {0};", new Object[]{getGlyphsText()});
		}

		String prefix = getPrefix();
		if (!StringHelper.isNullOrEmpty(prefix))
		{
			result.appendFormat(" prefix: {0};", new Object[]{prefix});
		}

		String suffix = getSuffix();
		if (!StringHelper.isNullOrEmpty(suffix))
		{
			result.appendFormat(" suffix: {0};", new Object[]{suffix});
		}

		String fallback = getFallback();
		if (!StringHelper.isNullOrEmpty(fallback))
		{
			result.appendFormat(" fallback: {0};", new Object[]{fallback});
		}

		result.append("}");
		return result.toString();
	}

	@Override
	public void setCssText( String value)
	{
		throw new NotImplementedException();
	}

}
