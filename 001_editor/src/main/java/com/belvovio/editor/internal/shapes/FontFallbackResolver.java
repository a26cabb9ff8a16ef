/*
 * Picks a substitute font name by trying candidates in a fixed order and returning the first one
 * the font provider reports as available; it also reorders right-to-left text. When per-document
 * configs exist, findFallbackFont tries document substitutes and the alias table first. If system
 * fonts are allowed it then tries EUDC, global substitutes, the alias table again and the
 * configured Shape2 name. After that come the two constructor fonts, then the default and built-in
 * fallback names. It returns null when none qualifies.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.Shape2;
import com.belvovio.editor.internal.pdf.content.FallbackFontNames;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class FontFallbackResolver extends com.belvovio.editor.internal.pdf.content.FontResolver
{
	private String primaryFont = null;
	private String secondaryFont = null;
	
	/**
	 * Maps regional Arial family names to plain Arial; it is looked up with the
	 * provider-normalized name, not the raw one.
	 */
	private static final HashMap fontAliases = com.belvovio.editor.internal.bytestreams.util.MapFactory.newHashMap();
	
	static
	{
		fontAliases.put("Arial Baltic", "Arial");
		fontAliases.put("Arial CE", "Arial");
		fontAliases.put("Arial Cyr", "Arial");
		fontAliases.put("Arial Greek", "Arial");
		fontAliases.put("Arial Tur", "Arial");
	}
	
	public FontFallbackResolver()
	{
		this(null, null);
	}
	
	/**
	 * Either font may be null, which skips its check in findFallbackFont.
	 */
	public FontFallbackResolver(String primaryFont, String secondaryFont)
	{
		this.primaryFont = primaryFont;
		this.secondaryFont = secondaryFont;
	}
	
	@Override
	public String reorderBidi(String text)
	{
		boolean requiresBidi = TextUtil.containsBidiText(text);
		if (!requiresBidi)
		{
			// If text does not require bidi algorithm then return fast.
			return text;
		}
	
		try
		{
			// The whole text goes in as one run with no font; BidiProcessor then reorders the
			// list, getting true for both flags because this point is reached only when bidi is
			// needed.
			java.util.ArrayList list = new java.util.ArrayList();
			TextRunBuilder fragment = new TextRunBuilder();
			fragment.text = text;
			fragment.font = null;
	
			com.belvovio.editor.internal.support.internal.ListUtil.add(list, fragment);
	
			BidiProcessor processor = new BidiProcessor();
			processor.reorderList(list, requiresBidi, requiresBidi);
	
			text = "";
			// Runs are joined in reverse list order.
			Collections.reverse(list);
			{
				Iterator<? extends TextRunBuilder> iterator = (list).iterator();
				while (iterator.hasNext())
				{
					TextRunBuilder temp = iterator.next();
					text += temp.text;
				}
			}
			return text;
		} catch (Exception ex)
		{
			return text;
		}
	}
	
	@Override
	public String findFallbackFont(String fontName, int pdfAscent, boolean coverAllCodePoints, String triedFontName) throws Exception
	{
		IndividualFontConfigs configs = FontRegistry.getConfigs();
		// Without configs, system fonts are allowed.
		boolean allowSystemFonts = configs == null ? true : configs.isSystemFontAllowed();
	
		// Get document-specific substitutions
		if (configs != null)
		{
			String[] substitutes = configs.getFontSubstitutes(fontName);
			if (substitutes == null)
			{
				// The exact name is tried first; the normalized name is tried only when the exact
				// one gives null.
				substitutes = configs.getFontSubstitutes(FontRegistry.getFontProvider().normalizeName(fontName));
			}
	
			if (substitutes != null)
			{
				for (String current : substitutes)
				{
					if (FontRegistry.getFontProvider().isAvailable(current, pdfAscent, triedFontName, coverAllCodePoints))
					{
						return current;
					}
				}
			}
	
			String alias = (String) fontAliases.get(FontRegistry.getFontProvider().normalizeName(fontName));
			if (alias != null && FontRegistry.getFontProvider().isAvailable(alias, pdfAscent, triedFontName, coverAllCodePoints))
			{
				return alias;
			}
		}
	
		if (allowSystemFonts)
		{
			// EUDC is tested with coverAllCodePoints forced to false, unlike the other candidates.
			if (FontRegistry.getFontProvider().isAvailable("EUDC", pdfAscent, triedFontName, false))
			{
				return "EUDC";
			}
	
			// Global font substitutes
			String[] substitutes = FontConfigs.getFontSubstitutes(fontName);
			if (substitutes == null)
			{
				substitutes = FontConfigs.getFontSubstitutes(FontRegistry.getFontProvider().normalizeName(fontName));
			}
	
			if (substitutes != null)
			{
				for (String current : substitutes)
				{
					if (FontRegistry.getFontProvider().isAvailable(current, pdfAscent, triedFontName, coverAllCodePoints))
					{
						return current;
					}
				}
			}
	
			String alias = (String) fontAliases.get(FontRegistry.getFontProvider().normalizeName(fontName));
			if (alias != null && FontRegistry.getFontProvider().isAvailable(alias, pdfAscent, triedFontName, coverAllCodePoints))
			{
				return alias;
			}
	
			// This name is returned without an availability check; if building Shape2 throws, the
			// search goes on to the constructor fonts.
			if (FontConfigs.isConfigured())
			{
				try
				{
					Shape2 font = new Shape2(fontName);
					String result = font.getName();
					return result;
				} catch (Exception e)
				{
				}
			}
		}
	
		if (primaryFont != null && FontRegistry.getFontProvider().isAvailable(primaryFont, pdfAscent, triedFontName, coverAllCodePoints))
		{
			return primaryFont;
		}
		if (secondaryFont != null && FontRegistry.getFontProvider().isAvailable(secondaryFont, pdfAscent, triedFontName, coverAllCodePoints))
		{
			return secondaryFont;
		}
 
		if (allowSystemFonts)
		{
			String defaultFont = FontConfigs.getDefaultFontName();
			if (defaultFont != null && FontRegistry.getFontProvider().isAvailable(defaultFont, pdfAscent, triedFontName, coverAllCodePoints))
			{
				return defaultFont;
			}
	
			// Built-in fallback fonts
			if (FontRegistry.getFontProvider().isAvailable(FallbackFontNames.instance.getPrimaryName(), pdfAscent, triedFontName, coverAllCodePoints))
			{
				return FallbackFontNames.instance.getPrimaryName();
			}
	
			// The extended fallback is tried only when every code point must be covered.
			if (coverAllCodePoints)
			{
				if (FontRegistry.getFontProvider().isAvailable(FallbackFontNames.instance.getExtendedName(), pdfAscent, triedFontName, true))
				{
					return FallbackFontNames.instance.getExtendedName();
				}
			}
		}
	
		// Null tells the caller that no candidate was available.
		return null;
	}
}
