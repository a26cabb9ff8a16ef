/*
 * Caches FontFace objects by name, creating missing ones through a FontFactory and adding or
 * updating them from counter style rules. Every face stored here gets this registry as its
 * resolver, so FontFace.resolveMetrics can find other faces through it.
 */
package com.belvovio.editor.internal.c.a.s.internal.font2;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.converters2.TypeConverterRegistry;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.counter.CounterStyleRule;
import com.belvovio.editor.internal.c.a.s.internal.enums.SizeType;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class FontRegistry implements IFontResolver
{
	private Dictionary<String, FontFace> fontsByName;
	private FontFactory factory;

	public FontRegistry(FontFactory factory)
	{
		this.fontsByName = new Dictionary<>();
		this.factory = factory;
	}

	@Override
	public final FontFace resolve(String familyName)
	{
		// Null or empty names are looked up as "decimal".
		if (StringHelper.isNullOrEmpty(familyName))
		{
			familyName = "decimal";
		}
		String name = StringHelper.normalizeName(familyName);
		if (fontsByName.containsKey(name))
		{
			return fontsByName.get_Item(name);
		}
		// If the factory's result has a family name that is already registered, the new face is
		// dropped and the stored one is returned, so each family name keeps one instance. New
		// faces are keyed by their own family name, not by the normalized request.
		FontFace newFont = factory.create(name);
		if (fontsByName.containsKey(newFont.getFamilyName()))
		{
			return fontsByName.get_Item(newFont.getFamilyName());
		}
		newFont.setResolver(this);
		fontsByName.addItem(newFont.getFamilyName(), newFont);
		return newFont;
	}

	public final void register(CounterStyleRule rule)
	{
		// An existing face is updated in place, so callers already holding it see the new values,
		// and its fallback names are replaced rather than appended. A new face keeps the rule's
		// raw name as its family name but is stored under the normalized key. Glyphs are added
		// with addRange, without the escape decoding that addFallbackNames applies.
		String name = StringHelper.normalizeName(rule.getRuleName());
		if (fontsByName.containsKey(name))
		{
			FontFace descriptor = fontsByName.get_Item(name);
			descriptor.setSize(TypeConverterRegistry.convertToInt(TypeHelper.getTypeInfo(SizeType.class), rule.getType()));
			descriptor.setSourcePath(rule.getPrefix());
			descriptor.setDataUrl(rule.getSuffix());
			descriptor.setEncodingName(rule.getFallback());
			descriptor.getFallbackNames().clear();
			descriptor.getFallbackNames().addRange(rule.getGlyphs());
		}
		else
		{
			FontFace descriptor = new FontFace(rule.getRuleName());
			descriptor.setSize(TypeConverterRegistry.convertToInt(TypeHelper.getTypeInfo(SizeType.class), rule.getType()));
			descriptor.setSourcePath(rule.getPrefix());
			descriptor.setDataUrl(rule.getSuffix());
			descriptor.setEncodingName(rule.getFallback());
			descriptor.getFallbackNames().addRange(rule.getGlyphs());
			descriptor.setResolver(this);
			fontsByName.addItem(name, descriptor);
		}
	}
}
