package com.belvovio.editor.internal.c.a.i.internal.fontfallback2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.Environment2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.FontFamily;
import com.belvovio.editor.internal.c.a.i.internal.fonts3.GenericFontFamily;
import com.belvovio.editor.internal.c.a.i.internal.fontfallback.DefaultFontFallbacks;
import com.belvovio.editor.internal.c.a.i.internal.fontfallback.FontFallbackCache;
import com.belvovio.editor.internal.c.a.i.internal.fontfallback.GenericFontFamilyHelper;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;

/**
 * This class is used to hide generation of system fonts by GenericFontFamilies
 * enumeration
 */
public class FontFamilyFactory
{
	/**
	 * Resolves a font family for a generic family code: 0 is serif, 1 is sans-serif and any other
	 * value is monospaced, the same mapping resolveByFamilyName and FallbackFontCache use. Never
	 * returns null; when every lookup fails it throws ArgumentException naming the style.
	 */
	public static FontFamily resolve(int style)
	{
		FontFamily empty = null;

		// On Windows the full chain runs. Non-Windows platform ids other than 4, 6 and 7 use the
		// same chain.
		if (Environment2.isWindows)
		{
			empty = resolveFromSystemFonts(style);
		}
		else
		{
			// The platform id picks the lookup order: 4 tries the generic families first,
			// 6 and 7 skip the default fallbacks, any other uses the full lookup.
			if (Environment2.getOperatingSystem().getPlatform() == 4)
			{
				empty = resolveWithPrimaryLookup(style);		
			}
			else if (Environment2.getOperatingSystem().getPlatform() == 6 || Environment2.getOperatingSystem().getPlatform() == 7)
			{
				empty = resolveFromLookupFallbacks(style);
			}
			else
			{
				empty = resolveFromSystemFonts(style);
			}
		}

		// Every chain ends with resolveByFamilyName, so this is reached only when even the logical
		// Java font could not be created.
		if (empty == null)
		{
			throw new ArgumentException("Unable to find any font for: GenericFontFamilies." + EnumExtensions.toString(GenericFontFamily.class, style));
		}

		return empty;
	}

	/**
	 * The first non-null result wins, so default fallbacks take priority over installed
	 * candidates, which take priority over the logical name.
	 */
	private static FontFamily resolveFromSystemFonts(int style)
	{
		FontFamily empty;
		// Look in the Default fall back fonts...
		empty = DefaultFontFallbacks.getFallbackFont(style);

		if (empty == null)
		{
			// Then look for an installed candidate font.
			empty = FallbackFontCache.getCachedFont(style);
		}

		if (empty == null)
		{
			// This is FontFallbackCache from the fontfallback package, not FallbackFontCache from
			// this package.
			empty = FontFallbackCache.getFallbackFont(style);

		}

		// Finally fall back to the generic family name.
		if (empty == null)
		{
			empty = resolveByFamilyName(style);
		}
		return empty;
	}

	private static FontFamily resolveFromLookupFallbacks(int style)
	{
		FontFamily empty;
		// Look for an installed candidate font.
		empty = FallbackFontCache.getCachedFont(style);

		if (empty == null)
		{
			empty = FontFallbackCache.getFallbackFont(style);
		}

		// Finally fall back to the generic family name.
		if (empty == null)
		{
			empty = resolveByFamilyName(style);
		}

		return empty;
	}

	/**
	 * Same chain as resolveFromSystemFonts, except the generic family helper takes the place of
	 * the default fallbacks as the first source.
	 */
	private static FontFamily resolveWithPrimaryLookup(int style)
	{
		FontFamily empty;
		// Try the generic font family first.
		empty = GenericFontFamilyHelper.getGenericFamily(style);

		if (empty == null)
		{
			// Look for an installed candidate font.
			empty = FallbackFontCache.getCachedFont(style);
		}

		if (empty == null)
		{
			empty = FontFallbackCache.getFallbackFont(style);
		}

		// Finally fall back to the generic family name.
		if (empty == null)
		{
			empty = resolveByFamilyName(style);
		}
		return empty;
	}
	/**
	 * Creates a font family from the logical font name of the generic family.
	 */
	private static FontFamily resolveByFamilyName(int style)
	{
                String fontFamily;
                // These are Java logical font names. An out-of-range style such as 7 gets
                // Monospaced rather than an error.
                switch (style) {
                    case 0:
                        fontFamily = "Serif";
                        break;
                    case 1:
                        fontFamily = "SansSerif";
                        break;
                    default:
                        fontFamily = "Monospaced";
                        break;                
                }
            return FontUtils.tryCreateFontFamily(fontFamily);
	}
}
