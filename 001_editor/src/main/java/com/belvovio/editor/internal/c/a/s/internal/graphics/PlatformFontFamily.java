package com.belvovio.editor.internal.c.a.s.internal.graphics;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.fonts.FontFallback;
import com.belvovio.editor.internal.c.a.s.internal.fonts.FontNameMapper;
import com.belvovio.editor.internal.c.a.s.internal.fonts.FontSelector;
import com.belvovio.editor.internal.c.a.s.internal.fontsources.DefaultFontSource;
import com.belvovio.editor.internal.c.a.s.internal.fontsources.FontSource2;
import com.belvovio.editor.internal.drawing5.FontUtils;
import com.belvovio.editor.internal.c.a.s.internal.fonttables.FontFaceSet;
import com.belvovio.editor.internal.c.a.s.internal.fonttables.FontInfo2;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** 
 PlatformFontFamily is a class used to represent a generic font family and get information that is
 common to all the members of the family.
*/
public final class PlatformFontFamily implements Cloneable
{
	/**
	 * Shared source used when a family is built without one and FontFallback supplies no provider
	 * either.
	 */
	private static final DefaultFontSource fontProvider;
	/**
	 * Used only to obtain FontMetrics for derived fonts; one container serves every instance.
	 */
	private static final Container measureContainer;
	private Font[] fonts;
	private FontSource2 fontSource;
	private String familyName;
	/**
	 * Keyed by the style value passed in. Nothing removes entries, so each style is measured once
	 * per family.
	 */
	private Map<Integer, FontMetrics> metricsCache = new HashMap<Integer, FontMetrics>();
	private Map<Integer, FontInfo2> glyphMetricsCache = new HashMap<Integer, FontInfo2>();
	// If this font family is a generic font family - Serif, SansSerif, Dialog, MonoSpaced, DialogInput etc.
	private boolean isGenericFamily;
	/** 
	 Returns a set of <see cref="PlatformFontFamily" /> objects associated with
	 the fonts available on the system.
	*/
	public static PlatformFontFamily[] getAllFamilies()
	{
		return fontProvider.getFontFamilies();
	}
	/** 
	 Retrieves a <see cref="PlatformFontFamily" /> object that
	 represents the generic monospace font family.
	 
	 @returns The generic monospace font family.
	*/
	public static PlatformFontFamily getAltFamily()
	{
		// The static initializer already fills this; the check only retries when that produced
		// null.
		if (defaultFamily == null)
		{
			defaultFamily = FontSelector.getFont(2);
		}
		// The clone is shallow, so it shares the fonts array and both metric caches with the
		// cached instance.
		return (PlatformFontFamily)defaultFamily.cloneFamily();
	}
	/** 
	 Retrieves a <see cref="PlatformFontFamily" /> object that
	 represents the generic sans serif font family.
	 
	 @returns The generic sans serif font family.
	*/
	public static PlatformFontFamily getFallbackFamily()
	{
		if (altFamily == null)
		{
			altFamily = FontSelector.getFont(1);
		}
		return (PlatformFontFamily)altFamily.cloneFamily();
	}
	/** 
	 Retrieves a <see cref="PlatformFontFamily" /> object that
	 represents the generic serif font family.
	 
	 @returns The generic serif font family.
	*/
	public static PlatformFontFamily getDefaultFamilyStatic()
	{
		if (fallbackFamily == null)
		{
			fallbackFamily = FontSelector.getFont(0);
		}
		return (PlatformFontFamily)fallbackFamily.cloneFamily();
	}
	/** 
	 Gets the family name of this PlatformFontFamily.
	*/
	public String getFamilyName()
	{
		return this.familyName;
	}
	/** 
	 Initializes a new instance of the
	 PlatformFontFamily class from the specified font
	 family name.
	 
	 @param name
	 The name of the font family.
	*/
	public PlatformFontFamily(String name)
	{
		this(name, null);
	}

	/** 
	 Initializes a new instance of the
	 PlatformFontFamily class from the specified font
	 family name.
	 
	 @param name
	 The name of the font family.
	 @param source
	 Instance responsible for processing of font related
	 operations.
	*/
	public PlatformFontFamily(String name, FontSource2 source)
	{
		this.initialize(name, source);
	}
	/** 
	 Gets the family name localized for the specified language.
	 
	 @returns The localized family name, or the family name if it cannot be localized.
	*/
	public String getLocalizedFamilyName(int language)
	{
		// Any failure, such as an unknown language, falls back to the plain family name.
		try
		{
			Locale loc = BindingContext.toLocale(BindingContext.getCultureInfo(language));
			return fonts[0].getFamily(loc);
		}
		catch (Exception ex)
		{
			return getFamilyName();
		}
	}

	/**
	 * The constructor does all initialization, so there is nothing left to do here.
	 */
	public void ensureInitialized()
	{
	}


	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (!(obj instanceof PlatformFontFamily))
		{
			return false;
		}

		// The names compare with the ignore-case flag set, which matches the lower-cased hash in
		// hashCode.
		return StringExtensions.compare(this.getFamilyName(), ((PlatformFontFamily)obj).
				getFamilyName(), true) == 0;
	}

	@Override
	public int hashCode()
	{
		// Lower-casing keeps names that differ only in case in the same hash bucket.
		return this.getFamilyName().toLowerCase().hashCode();
	}

	@Override
	public String toString()
	{
		return StringExtensions.format("[{0}: Name={1}]", new Object[]{getClass().getName(), getFamilyName()});
	}

	/**
	 * Java runs static blocks in textual order, so these fields are set before the block below
	 * builds the cached families.
	 */
	static
	{
		fontProvider = new DefaultFontSource();
		measureContainer = new Container();
	}
	/** 
	 Performs any initializations required before call to abstract routines.
	 
	 @param name Name of the font
	 @param processor Instance responsible for processing of font related operations.
	*/
	private void initialize(String name, FontSource2 processor)
	{
		if (name == null)
		{
			throw new ArgumentNullException("name");
		}

		if (processor == null)
		{
			// The global fallback provider wins; the shared default is used only when that is
			// null.
			this.fontSource =
				TypeHelper.coalesce(FontFallback.getFontProvider(), fontProvider);
		}
		else
		{
			this.fontSource = processor;
		}

		Font[] font = null;
		// Follows the alias chain until a lookup succeeds or an alias maps a name to itself.
		while (true)
		{
			font = this.fontSource.getCatalog().getFonts(name);
			if (font != null)
			{
				break;
			}

			String fontName = FontNameMapper.getAlias(name);
			if (name.equals(fontName))
			{
				break;
			}

			name = fontName;
		}

		if (font == null)
		{
			// The message reports the last alias tried, which may differ from the name passed in.
			throw new ArgumentException(StringExtensions.format(
				"FontFamily '{0}' not found", new Object[]{name}), name);
		}

		// Slot 0 is the fallback for every style in getFont, so it must be present.
		if (font[0] == null)
		{
			throw new ArgumentException(StringExtensions.format(
				"FontFamily '{0}' not supported", new Object[]{name}), name);
		}

		this.fonts = font;
		// The stored name comes from the font, so it can differ from the requested name or alias.
		this.familyName = this.fonts[0].getFamily();
		String fontName = this.familyName.toLowerCase();
		this.isGenericFamily =
			("sansserif".equals(fontName)) || ("serif".equals(fontName)) ||
			("monospaced".equals(fontName)) || ("dialog".equals(fontName)) ||
			("dialoginput".equals(fontName));
	}

	private FontMetrics getFontMetrics(int style)
	{
		FontMetrics metrics = this.metricsCache.get(style);
		if (metrics != null)
		{
			return metrics;
		}

		Font font = this.getFont(style);
		// Measures at twice the em size, and the callers then halve each value with >>1. With an
		// em of 2048 the font is sized 4096, and a measured ascent of 3001 becomes 1500.
		Map map =
			FontUtils.applyStyleFlags(font.getAttributes(),
			style, true);
		map.put(TextAttribute.SIZE, (float)(getEmSize(style) << 1));
		metrics = PlatformFontFamily.measureContainer.getFontMetrics(font.deriveFont(map));
		this.metricsCache.put(style, metrics);
		return metrics;
	}

	public FontInfo2 getGlyphMetrics(int style)
	{
		// A null result is stored but reads back as null, so it is fetched again on every call.
		FontInfo2 fontInfo = this.glyphMetricsCache.get(style);

		if (fontInfo == null)
		{
			fontInfo = this.fontSource.getCatalog().resolveEntry(this.getFamilyName(),
				style);
			this.glyphMetricsCache.put(style, fontInfo);
		}

		return fontInfo;
	}

	private FontFaceSet getFontFace()
	{
		return this.fontSource.getCatalog().resolveDescriptor(this.getFamilyName());
	}
	/** 
	 Gets the cell ascent metric for this font.
	 
	 @param style Font style.
	 @return Cell ascent for the font.
	*/
	public int getAscent4(int style)
	{
		// Falls back to AWT metrics when the font cache has no info for this style.
		FontInfo2 fontInfo = this.getGlyphMetrics(style);
		if (fontInfo == null)
		{
			return getAscentFromFontMetrics(style);
		}
		else
		{
			return fontInfo.getDescent();
		}
	}
	/** 
	 Gets the cell ascent metric for this font.
	 
	 @param style Font style.
	 @return Cell ascent for the font.
	*/
	public int getAscentFromFontMetrics(int style)
	{
		// The shift undoes the doubled size used in getFontMetrics and truncates odd values.
		return this.getFontMetrics(style).getAscent() >> 1;
	}
	/** 
	 Gets the cell descent metric for this font.
	 
	 @param style Font style.
	 @return Cell descent metric for this PlatformFontFamily object.
	*/
	public int getDescent4(int style)
	{
		FontInfo2 fontInfo = this.getGlyphMetrics(style);
		if (fontInfo == null)
		{
			return getDescentFromFontMetrics(style);
		}
		else
		{
			return fontInfo.getCapHeight();
		}
	}
	/** 
	 Gets the cell descent metric for this font.
	 
	 @param style Font style.
	 @return Cell descent metric for this PlatformFontFamily object.
	*/
	private int getDescentFromFontMetrics(int style)
	{
		return this.getFontMetrics(style).getDescent() >> 1;
	}
	/** 
	 Gets the EM size, in design units, of this PlatformFontFamily object.
	 
	 @param style Font style.
	 @returns The size, in design units, of the em square for the font family represented by this PlatformFontFamily object.
	*/
	public int getEmSize(int style)
	{
		FontInfo2 fontInfo = this.getGlyphMetrics(style);
		if (fontInfo == null)
		{
			return getDefaultEmSize(style);
		}
		else
		{
			return fontInfo.getAscent();
		}
	}
	/** 
	 Gets the EM size, in design units, of this PlatformFontFamily object.
	 
	 @param style Font style.
	 @returns The size, in design units, of the em square for the font family represented by this PlatformFontFamily object.
	*/
	private int getDefaultEmSize(int style)
	{
		// The same value is returned for every style.
		return 2048;
	}
	/** 
	 Gets the height, in font design units of the font's line spacing.
	 
	 @param style Font style.
	 @return The distance between two consecutive lines of text for the font family represented by this PlatformFontFamily object.
	*/
	public int getLineSpacing(int style)
	{
		FontInfo2 fontInfo = this.getGlyphMetrics(style);
		if (fontInfo == null)
		{
			return getLineSpacingFromFontMetrics(style);
		}
		else
		{
			return fontInfo.getXHeight();
		}
	}
	/** 
	 Gets the height, in font design units of the font's line spacing.
	 
	 @param style Font style.
	 @return The distance between two consecutive lines of text for the font family represented by this PlatformFontFamily object.
	*/
	private int getLineSpacingFromFontMetrics(int style)
	{
		return this.getFontMetrics(style).getHeight() >> 1;
	}
	/** 
	 Indicates whether the specified java style font style
	 is available.
	 
	 @param style The java style value.
	 @return This method returns true if the specified
	 java style font style is available; otherwise, false.
	*/
	public boolean isFontAvailable(int style)
	{// Always available for generic font families
		// Generic families report only whether an AWT font exists for the style.
		if (this.isGenericFamily)
		{
			return this.hasFont(style);
		}

		FontInfo2 fontInfo = this.getGlyphMetrics(style);
		boolean result = fontInfo != null;
		if (!result)
		{
			FontFaceSet fontFaceSet = this.getFontFace();
			// A non-empty face set counts as available only when its flags are zero. A null or
			// empty set defers to AWT.
			if ((fontFaceSet != null) && (fontFaceSet.getCount() != 0))
			{
				if (fontFaceSet.getFlags() == 0)
				{
					result = true;
				}
			}
			else
			{// Return the AWT font availability.
				result = this.hasFont(style);
			}
		}
		return result;
	}

	public boolean hasFont(int style)
	{
		return getFont(style) != null;
	}

	Font getFont(int style)
	{
		// Only the low two bits select a slot from 0 to 3, so style 5 picks slot 1. An empty slot
		// falls back to slot 0.
		Font f = this.fonts[style & 0x03];
		if (f == null)
		{
			f = this.fonts[0];
		}
		return f;
	}

	protected Object cloneFamily()
	{
		try
		{
			// The clone is shallow, since Object.clone copies references.
			return this.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}

	// Cached default font families
	private static PlatformFontFamily defaultFamily;
	private static PlatformFontFamily altFamily;
	private static PlatformFontFamily fallbackFamily;

	static
	{
		// Each family is fetched once here; the getters re-fetch only when a value is null.
		PlatformFontFamily f1 = null, f2 = null, f3 = null;
		f1 = FontSelector.getFont(2);
		f2 = FontSelector.getFont(1);
		f3 = FontSelector.getFont(0);

		defaultFamily = f1;
		altFamily = f2;
		fallbackFamily = f3;
	}


}
