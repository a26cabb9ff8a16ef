/*
 * Keeps static, process-wide registries of the TrueType fonts bundled as resources under
 * FONT_DIRECTORY and maps a requested family, size and style to a parsed FontProgram. Requests go
 * through findFont, which tries the fontsByKey index under the raw name and then under a resolved
 * name, relaxes the match by family and then by style at size 10, and finally asks the system font
 * manager, caching that result in fontCache. fontsByFile maps each bundled file name to its
 * descriptor and backs the name, family and file lookups. fontsByKey, keyed by hashFontKey, holds
 * each indexed font's path and parsed program. The lookup and measuring methods call
 * ensureInitialized first, and the one-time steps run under the single syncLock.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latexutils;

import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.font.ByteStream;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontProgramBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.font.Glyph2;
import com.belvovio.editor.internal.c.a.pd.internal.format.EmbeddedResourceLoader;
import com.belvovio.editor.internal.c.a.pd.internal.format.FontCache;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Rectangle2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.BoundingBox;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontContext;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontFormat;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.LongValue;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.MemoryByteStream;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.PageContent;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.IOException2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/// <summary>
/// A class that is used to store information about installed TrueType font files.
/// </summary>
class FontRegistry
{
	private static boolean initialized = false;
	/**
	 * Index from hashFontKey(family, size, style) to a small map that holds the font's resource
	 * path under FONT_FILE_NAME_KEY and its parsed FontProgram under FONT_KEY. The program is null
	 * when openFont caught IOException2 for that file.
	 */
	private static final HashMap<Integer, HashMap<String, Object>> fontsByKey = new HashMap<Integer, HashMap<String, Object>>();
	/**
	 * Bundled font descriptors keyed by bare file name, such as "cmr10.ttf". registerFonts fills
	 * it, and resolveFamilyName and lookupFontFile scan it linearly. Because of that linear scan,
	 * HashMap iteration order decides which entry wins when several match.
	 */
	private static final HashMap<String, FontDescriptor> fontsByFile = new HashMap<String, FontDescriptor>();
	/**
	 * Holds system fonts loaded by loadFontByName, keyed by hashFontKey(name, 10, style). Every
	 * requested size therefore shares a single entry per name and style.
	 */
	private static final HashMap<Integer, FontProgram> fontCache = new HashMap<Integer, FontProgram>();
	private static final String FONT_SIZE_KEY = "FONT_SIZE";
	private static final String FONT_STYLE_KEY = "FONT_STYLE";
	private static final String FONT_FAMILY_KEY = "FONT_FAMILY_KEY";
	private static final String FONT_KEY = "FONT_KEY";
	private static final String FONT_NAME_KEY = "FONT_NAME_KEY";
	private static final String FONT_FILE_NAME_KEY = "FONT_FILE_NAME_KEY";
	private static final String FONT_PATH_KEY = "FONT_PATH_KEY";
	private static final String CUSTOM_FONTS_PARAMETERS_PATH =
		"/com/belvovio/editor/internal/c/a/pd/internal/latex/dependencies/custom_fonts_parameters.xml";
	/**
	 * Built lazily by buildFontNames under syncLock and null until then. After it is built,
	 * resolveFontName reads it without taking the lock.
	 */
	private static List<String> fontNames;

	/**
	 * Volatile so that the unlocked check in ensureInitialized sees a value written inside the
	 * lock by another thread.
	 */
	private static volatile boolean fontsLoaded = false;
	/**
	 * The single monitor shared by ensureInitialized, buildFontNames and the system-font cache
	 * fill in loadFontByName.
	 */
	private static Object syncLock = new Object();
	private static final FontCache resourceCache = new FontCache();

	/**
	 * Style spellings in the order fontStyleIndex relies on: positions 0 to 4. The two bold-italic
	 * spellings sit at 3 and 4 so that both map to the same style value.
	 */
	private static final KeywordTable fontStyleKeywords = new KeywordTable
		("Regular", "Bold", "Italic", "Bold|Italic", "Italic|Bold");

	/**
	 * Double-checked one-time step. The first call sets fontsLoaded under syncLock, and every
	 * later call returns at the volatile read without locking. It only sets the two flags.
	 */
	private static void ensureInitialized()
	{
		if (fontsLoaded)
			return;
		synchronized (syncLock)
		{
			// This recheck after taking the lock stops a thread that passed the first check while
			// another thread held the lock from repeating the step.
			if (fontsLoaded)
				return;
			fontsLoaded = true;
			initialized = false;
		}
	}

	/// <summary>
	/// Lookups previously cached font using specified font family, size and style values.
	/// </summary>
	/// <param name="fontFamily">Font family name.</param>
	/// <param name="fontSize">Font size.</param>
	/// <param name="fontStyle">Font style.</param>
	/// <returns>Instance of <see cref="FontProgram"/> class, or null if no cached font matched to the specified input parameters is found.</returns>
	static FontProgram getCachedFont(String fontFamily, int fontSize, int fontStyle)
	{
		ensureInitialized();
		// The key is a hash of all three values. A hit therefore needs the same family string,
		// size and style as the descriptor the entry was indexed with, with no case or whitespace
		// folding.
		int key = hashFontKey(fontFamily, fontSize, fontStyle);
		Map<String, Object> font = fontsByKey.get(key);
		if (font == null)
			return null;
		// Can still return null on a hit when the entry was indexed with a file that openFont
		// could not read.
		return (FontProgram) font.get(FONT_KEY);
	}

	/**
	 * Takes syncLock on every call and returns at once when fontNames already exists, so the list
	 * is built at most once.
	 */
	private static void buildFontNames()
	{
		synchronized (syncLock)
		{
			if (fontNames != null)
				return;
			// The list starts with the system font family names and then gains the internal font
			// name of each program already in fontsByKey. It reflects the index as it stood at the
			// first call and is not refreshed later.
			fontNames = loadFontDescriptors();
			for (HashMap<String, Object> entry : fontsByKey.values())
			{
				FontProgram font = (FontProgram) entry.get(FONT_KEY);
				fontNames.add(font.getFontName());
			}
		}
	}

	/**
	 * Returns the first listed font name equal to the family with trailing whitespace removed,
	 * followed by the decimal size. When no listed name is equal, returns the family unchanged.
	 */
	static String resolveFontName(String fontFamily, int fontSize)
	{
		ensureInitialized();
		buildFontNames();

		// For example, "cmr  " and 10 become "cmr10". That is returned only if a listed name is
		// exactly "cmr10".
		String requestedName = trimTrailingSpaces(fontFamily) + fontSize;
		for (String name : fontNames)
		{
			if (name.equals(requestedName))
				return name;
		}

		// The fallback is the original, untrimmed input, so findFont then looks the same family up
		// a second time.
		return fontFamily;
	}

	/**
	 * Collects the name of each font family reported by a new SystemFontCollection. The list keeps
	 * whatever order getFontEntries returns and may contain duplicates if that call does.
	 */
	private static List<String> loadFontDescriptors()
	{
		List<String> names = new ArrayList<String>();

		com.belvovio.editor.internal.c.a.pd.internal.textlayout2.SystemFontCollection fontCollection = new
			com.belvovio.editor.internal.c.a.pd.internal.textlayout2.SystemFontCollection();
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontFamily[] fontDescriptors =
			fontCollection.getFontEntries();

		for (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontFamily fd : fontDescriptors)
			names.add(fd.getName());

		return names;
	}

	/**
	 * Scans back from the end to the last non-whitespace character and keeps everything up to it.
	 * "Arial  " becomes "Arial". An empty or all-whitespace string never hits the break, so it is
	 * returned unchanged rather than emptied.
	 */
	private static String trimTrailingSpaces(String value)
	{
		int pos = value.length();
		String result = value;
		for (int i = pos - 1; i >= 0; i--)
		{
			if (!CharHelper.isWhiteSpace(value.charAt(i)))
			{
				// The length argument i + 1 keeps characters 0 through i, which is up to and
				// including the last non-whitespace one.
				result = StringUtil.substring(value, 0, i + 1 - 0);
				break;
			}
		}

		return result;
	}

	/**
	 * Width is the sum of the per-character widths and height is the tallest character, giving a
	 * single-line extent. An empty string skips the loop and yields width 0 with the starting
	 * height of -1.
	 */
	static Rectangle2 measureString(String text, Font2 font)
	{
		ensureInitialized();
		float width = 0.0F;
		float height = -1.0F;
		for (int pos = 0; pos < text.length(); pos++)
		{
			char ch = text.charAt(pos);
			SizeF2 sz = measureChar(ch, font);
			height = Math.max(height, sz.getHeight());
			width += sz.getWidth();
		}
		return new Rectangle2(width, height);
	}

	/**
	 * Looks up the glyph for ch in the program's char map and fetches its metrics entry by glyph
	 * index. It then scales the advance width and the bounding-box height by unitsPerEm divided by
	 * that entry's getRenderOrder value.
	 */
	private static SizeF2 measureChar(char ch, Font2 font)
	{
		Glyph2 g = font.getFont().getFontProgram().getCharMap().lookupGlyph(ch);
		PageContent pc = font.getMetrics().getGlyph(new LongValue(g.getGlyphIndex()));
		BoundingBox bbox = pc.getBounds();
		// For example, an advance of 500 with unitsPerEm 1000 and a render order of 2000 gives 500
		// * 1000 / 2000 = 250.
		float width = g.getAdvanceWidth() * font.getFont().getUnitsPerEm() / pc.getRenderOrder();
		// The bounding-box height is cast to float before the multiply, so this product is
		// computed in floating point.
		float height = (float) bbox.getHeight() * font.getFont().getUnitsPerEm() / pc.getRenderOrder();
		return new SizeF2(width, height);
	}

	/**
	 * Fills fontsByFile with one descriptor per bundled file. family is the shared display family
	 * that findFontFile matches. name is the per-file font name that resolveFamilyName matches.
	 * size is the design size, style is the index from fontStyleIndex, and path is the resource
	 * path under FONT_DIRECTORY.
	 */
	private static void registerFonts()
	{
		FontDescriptor fd;

		// Each block assigns a fresh descriptor to fd before setting fields. The map keeps the
		// object itself, so reusing the previous instance would overwrite entries already stored.
		fd = new FontDescriptor("Computer Modern Roman");
		fd.size = 10;
		fd.style = fontStyleIndex("Regular");
		fd.name = "cmr10";
		fd.path = FONT_DIRECTORY + "cmr10.ttf";
		fontsByFile.put("cmr10.ttf", fd);

		fd = new FontDescriptor("Computer Modern Roman");
		fd.size = 5;
		fd.style = fontStyleIndex("Regular");
		fd.name = "cmr5";
		fd.path = FONT_DIRECTORY + "cmr5.ttf";
		fontsByFile.put("cmr5.ttf", fd);

		fd = new FontDescriptor("Computer Modern Roman");
		fd.size = 6;
		fd.style = fontStyleIndex("Regular");
		fd.name = "cmr6";
		fd.path = FONT_DIRECTORY + "cmr6.ttf";
		fontsByFile.put("cmr6.ttf", fd);

		fd = new FontDescriptor("Computer Modern Roman");
		fd.size = 7;
		fd.style = fontStyleIndex("Regular");
		fd.name = "cmr7";
		fd.path = FONT_DIRECTORY + "cmr7.ttf";
		fontsByFile.put("cmr7.ttf", fd);

		fd = new FontDescriptor("Computer Modern Roman");
		fd.size = 8;
		fd.style = fontStyleIndex("Regular");
		fd.name = "cmr8";
		fd.path = FONT_DIRECTORY + "cmr8.ttf";
		fontsByFile.put("cmr8.ttf", fd);

		fd = new FontDescriptor("Computer Modern Roman");
		fd.size = 9;
		fd.style = fontStyleIndex("Regular");
		fd.name = "cmr9";
		fd.path = FONT_DIRECTORY + "cmr9.ttf";
		fontsByFile.put("cmr9.ttf", fd);

		fd = new FontDescriptor("Computer Modern Roman");
		fd.size = 12;
		fd.style = fontStyleIndex("Regular");
		fd.name = "cmr12";
		fd.path = FONT_DIRECTORY + "cmr12.ttf";
		fontsByFile.put("cmr12.ttf", fd);

		fd = new FontDescriptor("Computer Modern Roman");
		fd.size = 17;
		fd.style = fontStyleIndex("Regular");
		fd.name = "cmr17";
		fd.path = FONT_DIRECTORY + "cmr17.ttf";
		fontsByFile.put("cmr17.ttf", fd);

		fd = new FontDescriptor("Computer Modern Roman");
		fd.size = 10;
		fd.style = fontStyleIndex("Bold");
		fd.name = "cmb10";
		fd.path = FONT_DIRECTORY + "cmb10.ttf";
		fontsByFile.put("cmb10.ttf", fd);

		fd = new FontDescriptor("Computer Modern Roman");
		fd.size = 5;
		fd.style = fontStyleIndex("Bold");
		fd.name = "cmb5";
		fd.path = FONT_DIRECTORY + "cmb5.ttf";
		fontsByFile.put("cmb5.ttf", fd);

		fd = new FontDescriptor("Computer Modern Roman");
		fd.size = 6;
		fd.style = fontStyleIndex("Bold");
		fd.name = "cmb6";
		fd.path = FONT_DIRECTORY + "cmb6.ttf";
		fontsByFile.put("cmb6.ttf", fd);

		fd = new FontDescriptor("Computer Modern Roman");
		fd.size = 7;
		fd.style = fontStyleIndex("Bold");
		fd.name = "cmb7";
		fd.path = FONT_DIRECTORY + "cmb7.ttf";
		fontsByFile.put("cmb7.ttf", fd);

		fd = new FontDescriptor("Computer Modern Roman");
		fd.size = 8;
		fd.style = fontStyleIndex("Bold");
		fd.name = "cmb8";
		fd.path = FONT_DIRECTORY + "cmb8.ttf";
		fontsByFile.put("cmb8.ttf", fd);

		fd = new FontDescriptor("Computer Modern Roman");
		fd.size = 9;
		fd.style = fontStyleIndex("Bold");
		fd.name = "cmb9";
		fd.path = FONT_DIRECTORY + "cmb9.ttf";
		fontsByFile.put("cmb9.ttf", fd);

		fd = new FontDescriptor("Computer Modern Roman");
		fd.size = 12;
		fd.style = fontStyleIndex("Bold");
		fd.name = "cmb12";
		fd.path = FONT_DIRECTORY + "cmb12.ttf";
		fontsByFile.put("cmb12.ttf", fd);

		fd = new FontDescriptor("Computer Modern Roman");
		fd.size = 17;
		fd.style = fontStyleIndex("Bold");
		fd.name = "cmb17";
		fd.path = FONT_DIRECTORY + "cmb17.ttf";
		fontsByFile.put("cmb17.ttf", fd);

		// This family has only a size-10 regular file. findFontFile with any size or style
		// therefore ends at its last fallback, style 0 at size 10, on this entry.
		fd = new FontDescriptor("Computer Modern Sans Serif");
		fd.size = 10;
		fd.style = fontStyleIndex("Regular");
		fd.name = "CMU Sans Serif";
		fd.path = FONT_DIRECTORY + "CMUSansSerif.ttf";
		fontsByFile.put("CMUSansSerif.ttf", fd);

		// The four Typewriter files share one name and size and differ only by style.
		// resolveFamilyName can tell them apart only through the style it is given.
		fd = new FontDescriptor("Computer Modern Typewriter");
		fd.size = 10;
		fd.style = fontStyleIndex("Bold");
		fd.name = "CMU Typewriter Text";
		fd.path = FONT_DIRECTORY + "CMUTypewriter-Bold.ttf";
		fontsByFile.put("CMUTypewriter-Bold.ttf", fd);

		fd = new FontDescriptor("Computer Modern Typewriter");
		fd.size = 10;
		fd.style = fontStyleIndex("Bold|Italic");
		fd.name = "CMU Typewriter Text";
		fd.path = FONT_DIRECTORY + "CMUTypewriter-BoldItalic.ttf";
		fontsByFile.put("CMUTypewriter-BoldItalic.ttf", fd);

		fd = new FontDescriptor("Computer Modern Typewriter");
		fd.size = 10;
		fd.style = fontStyleIndex("Italic");
		fd.name = "CMU Typewriter Text";
		fd.path = FONT_DIRECTORY + "CMUTypewriter-Italic.ttf";
		fontsByFile.put("CMUTypewriter-Italic.ttf", fd);

		fd = new FontDescriptor("Computer Modern Typewriter");
		fd.size = 10;
		fd.style = fontStyleIndex("Regular");
		fd.name = "CMU Typewriter Text";
		fd.path = FONT_DIRECTORY + "CMUTypewriter-Regular.ttf";
		fontsByFile.put("CMUTypewriter-Regular.ttf", fd);

		// The math-symbol files cover regular sizes 5 to 10 only. A request at 12 or 17 falls back
		// to size 10 in findFontFile.
		fd = new FontDescriptor("Computer Modern math symbols");
		fd.size = 10;
		fd.style = fontStyleIndex("Regular");
		fd.name = "cmsy10";
		fd.path = FONT_DIRECTORY + "cmsy10.ttf";
		fontsByFile.put("cmsy10.ttf", fd);

		fd = new FontDescriptor("Computer Modern math symbols");
		fd.size = 5;
		fd.style = fontStyleIndex("Regular");
		fd.name = "cmsy5";
		fd.path = FONT_DIRECTORY + "cmsy5.ttf";
		fontsByFile.put("cmsy5.ttf", fd);

		fd = new FontDescriptor("Computer Modern math symbols");
		fd.size = 6;
		fd.style = fontStyleIndex("Regular");
		fd.name = "cmsy6";
		fd.path = FONT_DIRECTORY + "cmsy6.ttf";
		fontsByFile.put("cmsy6.ttf", fd);

		fd = new FontDescriptor("Computer Modern math symbols");
		fd.size = 7;
		fd.style = fontStyleIndex("Regular");
		fd.name = "cmsy7";
		fd.path = FONT_DIRECTORY + "cmsy7.ttf";
		fontsByFile.put("cmsy7.ttf", fd);

		fd = new FontDescriptor("Computer Modern math symbols");
		fd.size = 8;
		fd.style = fontStyleIndex("Regular");
		fd.name = "cmsy8";
		fd.path = FONT_DIRECTORY + "cmsy8.ttf";
		fontsByFile.put("cmsy8.ttf", fd);

		fd = new FontDescriptor("Computer Modern math symbols");
		fd.size = 9;
		fd.style = fontStyleIndex("Regular");
		fd.name = "cmsy9";
		fd.path = FONT_DIRECTORY + "cmsy9.ttf";
		fontsByFile.put("cmsy9.ttf", fd);

		// Both Eufrak sets stop at size 10. A bold request at 12 misses (1, 12) and (0, 12) and
		// then matches eufb10 at (1, 10).
		fd = new FontDescriptor("Eufrak");
		fd.size = 10;
		fd.style = fontStyleIndex("Bold");
		fd.name = "eufb10";
		fd.path = FONT_DIRECTORY + "eufb10.ttf";
		fontsByFile.put("eufb10.ttf", fd);

		fd = new FontDescriptor("Eufrak");
		fd.size = 5;
		fd.style = fontStyleIndex("Bold");
		fd.name = "eufb5";
		fd.path = FONT_DIRECTORY + "eufb5.ttf";
		fontsByFile.put("eufb5.ttf", fd);

		fd = new FontDescriptor("Eufrak");
		fd.size = 6;
		fd.style = fontStyleIndex("Bold");
		fd.name = "eufb6";
		fd.path = FONT_DIRECTORY + "eufb6.ttf";
		fontsByFile.put("eufb6.ttf", fd);

		fd = new FontDescriptor("Eufrak");
		fd.size = 7;
		fd.style = fontStyleIndex("Bold");
		fd.name = "eufb7";
		fd.path = FONT_DIRECTORY + "eufb7.ttf";
		fontsByFile.put("eufb7.ttf", fd);

		fd = new FontDescriptor("Eufrak");
		fd.size = 8;
		fd.style = fontStyleIndex("Bold");
		fd.name = "eufb8";
		fd.path = FONT_DIRECTORY + "eufb8.ttf";
		fontsByFile.put("eufb8.ttf", fd);

		fd = new FontDescriptor("Eufrak");
		fd.size = 9;
		fd.style = fontStyleIndex("Bold");
		fd.name = "eufb9";
		fd.path = FONT_DIRECTORY + "eufb9.ttf";
		fontsByFile.put("eufb9.ttf", fd);

		fd = new FontDescriptor("Eufrak");
		fd.size = 10;
		fd.style = fontStyleIndex("Regular");
		fd.name = "eufm10";
		fd.path = FONT_DIRECTORY + "eufm10.ttf";
		fontsByFile.put("eufm10.ttf", fd);

		fd = new FontDescriptor("Eufrak");
		fd.size = 5;
		fd.style = fontStyleIndex("Regular");
		fd.name = "eufm5";
		fd.path = FONT_DIRECTORY + "eufm5.ttf";
		fontsByFile.put("eufm5.ttf", fd);

		fd = new FontDescriptor("Eufrak");
		fd.size = 6;
		fd.style = fontStyleIndex("Regular");
		fd.name = "eufm6";
		fd.path = FONT_DIRECTORY + "eufm6.ttf";
		fontsByFile.put("eufm6.ttf", fd);

		fd = new FontDescriptor("Eufrak");
		fd.size = 7;
		fd.style = fontStyleIndex("Regular");
		fd.name = "eufm7";
		fd.path = FONT_DIRECTORY + "eufm7.ttf";
		fontsByFile.put("eufm7.ttf", fd);

		fd = new FontDescriptor("Eufrak");
		fd.size = 8;
		fd.style = fontStyleIndex("Regular");
		fd.name = "eufm8";
		fd.path = FONT_DIRECTORY + "eufm8.ttf";
		fontsByFile.put("eufm8.ttf", fd);

		fd = new FontDescriptor("Eufrak");
		fd.size = 9;
		fd.style = fontStyleIndex("Regular");
		fd.name = "eufm9";
		fd.path = FONT_DIRECTORY + "eufm9.ttf";
		fontsByFile.put("eufm9.ttf", fd);

		// Latin Modern coverage differs by style. Bold runs 5 to 12, italic lacks 5 and 6,
		// bold-italic exists only at 10, and only regular has 17. findFontFile thus picks
		// different fallbacks per request, e.g. italic at 6 resolves to the regular size-6 file.
		fd = new FontDescriptor("Latin Modern Roman");
		fd.size = 10;
		fd.style = fontStyleIndex("Bold");
		fd.name = "LM Roman 10";
		fd.path = FONT_DIRECTORY + "LMRoman10-Bold.ttf";
		fontsByFile.put("LMRoman10-Bold.ttf", fd);

		fd = new FontDescriptor("Latin Modern Roman");
		fd.size = 5;
		fd.style = fontStyleIndex("Bold");
		fd.name = "LM Roman 5";
		fd.path = FONT_DIRECTORY + "LMRoman5-Bold.ttf";
		fontsByFile.put("LMRoman5-Bold.ttf", fd);

		fd = new FontDescriptor("Latin Modern Roman");
		fd.size = 6;
		fd.style = fontStyleIndex("Bold");
		fd.name = "LM Roman 6";
		fd.path = FONT_DIRECTORY + "LMRoman6-Bold.ttf";
		fontsByFile.put("LMRoman6-Bold.ttf", fd);

		fd = new FontDescriptor("Latin Modern Roman");
		fd.size = 7;
		fd.style = fontStyleIndex("Bold");
		fd.name = "LM Roman 7";
		fd.path = FONT_DIRECTORY + "LMRoman7-Bold.ttf";
		fontsByFile.put("LMRoman7-Bold.ttf", fd);

		fd = new FontDescriptor("Latin Modern Roman");
		fd.size = 8;
		fd.style = fontStyleIndex("Bold");
		fd.name = "LM Roman 8";
		fd.path = FONT_DIRECTORY + "LMRoman8-Bold.ttf";
		fontsByFile.put("LMRoman8-Bold.ttf", fd);

		fd = new FontDescriptor("Latin Modern Roman");
		fd.size = 9;
		fd.style = fontStyleIndex("Bold");
		fd.name = "LM Roman 9";
		fd.path = FONT_DIRECTORY + "LMRoman9-Bold.ttf";
		fontsByFile.put("LMRoman9-Bold.ttf", fd);

		fd = new FontDescriptor("Latin Modern Roman");
		fd.size = 12;
		fd.style = fontStyleIndex("Bold");
		fd.name = "LM Roman 12";
		fd.path = FONT_DIRECTORY + "LMRoman12-Bold.ttf";
		fontsByFile.put("LMRoman12-Bold.ttf", fd);

		fd = new FontDescriptor("Latin Modern Roman");
		fd.size = 10;
		fd.style = fontStyleIndex("Italic");
		fd.name = "LM Roman 10";
		fd.path = FONT_DIRECTORY + "LMRoman10-Italic.ttf";
		fontsByFile.put("LMRoman10-Italic.ttf", fd);

		fd = new FontDescriptor("Latin Modern Roman");
		fd.size = 7;
		fd.style = fontStyleIndex("Italic");
		fd.name = "LM Roman 7";
		fd.path = FONT_DIRECTORY + "LMRoman7-Italic.ttf";
		fontsByFile.put("LMRoman7-Italic.ttf", fd);

		fd = new FontDescriptor("Latin Modern Roman");
		fd.size = 8;
		fd.style = fontStyleIndex("Italic");
		fd.name = "LM Roman 8";
		fd.path = FONT_DIRECTORY + "LMRoman8-Italic.ttf";
		fontsByFile.put("LMRoman8-Italic.ttf", fd);

		fd = new FontDescriptor("Latin Modern Roman");
		fd.size = 9;
		fd.style = fontStyleIndex("Italic");
		fd.name = "LM Roman 9";
		fd.path = FONT_DIRECTORY + "LMRoman9-Italic.ttf";
		fontsByFile.put("LMRoman9-Italic.ttf", fd);

		fd = new FontDescriptor("Latin Modern Roman");
		fd.size = 12;
		fd.style = fontStyleIndex("Italic");
		fd.name = "LM Roman 12";
		fd.path = FONT_DIRECTORY + "LMRoman12-Italic.ttf";
		fontsByFile.put("LMRoman12-Italic.ttf", fd);

		fd = new FontDescriptor("Latin Modern Roman");
		fd.size = 10;
		fd.style = fontStyleIndex("Bold|Italic");
		fd.name = "LM Roman 10";
		fd.path = FONT_DIRECTORY + "LMRoman10-BoldItalic.ttf";
		fontsByFile.put("LMRoman10-BoldItalic.ttf", fd);

		fd = new FontDescriptor("Latin Modern Roman");
		fd.size = 10;
		fd.style = fontStyleIndex("Regular");
		fd.name = "LM Roman 10";
		fd.path = FONT_DIRECTORY + "LMRoman10-Regular.ttf";
		fontsByFile.put("LMRoman10-Regular.ttf", fd);

		fd = new FontDescriptor("Latin Modern Roman");
		fd.size = 5;
		fd.style = fontStyleIndex("Regular");
		fd.name = "LM Roman 5";
		fd.path = FONT_DIRECTORY + "LMRoman5-Regular.ttf";
		fontsByFile.put("LMRoman5-Regular.ttf", fd);

		fd = new FontDescriptor("Latin Modern Roman");
		fd.size = 6;
		fd.style = fontStyleIndex("Regular");
		fd.name = "LM Roman 6";
		fd.path = FONT_DIRECTORY + "LMRoman6-Regular.ttf";
		fontsByFile.put("LMRoman6-Regular.ttf", fd);

		fd = new FontDescriptor("Latin Modern Roman");
		fd.size = 7;
		fd.style = fontStyleIndex("Regular");
		fd.name = "LM Roman 7";
		fd.path = FONT_DIRECTORY + "LMRoman7-Regular.ttf";
		fontsByFile.put("LMRoman7-Regular.ttf", fd);

		fd = new FontDescriptor("Latin Modern Roman");
		fd.size = 8;
		fd.style = fontStyleIndex("Regular");
		fd.name = "LM Roman 8";
		fd.path = FONT_DIRECTORY + "LMRoman8-Regular.ttf";
		fontsByFile.put("LMRoman8-Regular.ttf", fd);

		fd = new FontDescriptor("Latin Modern Roman");
		fd.size = 9;
		fd.style = fontStyleIndex("Regular");
		fd.name = "LM Roman 9";
		fd.path = FONT_DIRECTORY + "LMRoman10-Regular.ttf";
		fontsByFile.put("LMRoman9-Regular.ttf", fd);

		fd = new FontDescriptor("Latin Modern Roman");
		fd.size = 12;
		fd.style = fontStyleIndex("Regular");
		fd.name = "LM Roman 12";
		fd.path = FONT_DIRECTORY + "LMRoman12-Regular.ttf";
		fontsByFile.put("LMRoman12-Regular.ttf", fd);

		fd = new FontDescriptor("Latin Modern Roman");
		fd.size = 17;
		fd.style = fontStyleIndex("Regular");
		fd.name = "LM Roman 17";
		fd.path = FONT_DIRECTORY + "LMRoman17-Regular.ttf";
		fontsByFile.put("LMRoman17-Regular.ttf", fd);
	}

	/**
	 * Maps a style spelling to 0 for regular, 1 for bold, 2 for italic or 3 for bold-italic, by
	 * its position in fontStyleKeywords. Both orderings of bold and italic give 3.
	 */
	private static int fontStyleIndex(String fontStyleStr)
	{
		int index = fontStyleKeywords.indexOf(fontStyleStr);
		switch (index)
		{
			case 0:
				return 0;

			case 1:
				return 1;

			case 2:
				return 2;

			case 3:
			case 4:
				return 3;
		}

		// Any position outside 0 to 4 throws ArgumentException2, quoting the given text in the
		// message.
		throw new
			com.belvovio.editor.internal.dotnet.System.ArgumentException2(StringUtil.concat(new String[]{"Specified fonts style '",
			fontStyleStr, "' can not be interpreted as FontStyle object"}));
	}

	/**
	 * The resource directory prefix that bare file names are appended to in order to form every
	 * registered path. It ends in a slash so plain concatenation yields a valid path.
	 */
	private static final String FONT_DIRECTORY =
		"/com/belvovio/editor/internal/c/a/pd/internal/latex/dependencies/fonts/";

	/**
	 * Lists the resources under FONT_DIRECTORY and keeps only names ending in ".ttf", so the check
	 * is case-sensitive. It returns them keyed by full resource path rather than bare name.
	 */
	private static HashMap<String, FontDescriptor> collectTtfFiles()
	{
		HashMap<String, FontDescriptor> result = new HashMap<String, FontDescriptor>();
		for (String fn : LatexUtils.listResources(FONT_DIRECTORY))
		{
			if (fn.endsWith(".ttf"))
			{
				// fontsByFile is keyed by bare name, so d is null for a .ttf that registerFonts
				// does not list. Such a file is still added under its full path.
				FontDescriptor d = fontsByFile.get(fn);
				String path = FONT_DIRECTORY + fn;
				result.put(path, d);
			}
		}
		return result;
	}

	/**
	 * For each path, builds the key from the descriptor's family, size and style and stores the
	 * path together with a freshly opened program. fd.family is read, so every value must be a
	 * descriptor. Descriptors sharing family, size and style leave only the one stored last in
	 * iteration order.
	 */
	private static void indexFonts(Map<String, FontDescriptor> files)
	{
		for (String path : files.keySet())
		{
			FontDescriptor fd = files.get(path);
			int key = hashFontKey(fd.family, fd.size, fd.style);
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put(FONT_FILE_NAME_KEY, path);
			item.put(FONT_KEY, openFont(path));
			fontsByKey.put(key, item);
		}
	}

	/// <summary>
	/// Searches for a TrueType font in an index of pre-loaded fonts
	/// using specified font family, size and style values.
	/// </summary>
	/// <param name="fontFamily">Font family name.</param>
	/// <param name="fontSize">Font size.</param>
	/// <param name="fontStyle">Font style.</param>
	/// <returns>
	/// Instance of <see cref="FontProgram"/> class loaded with the specified parameters.
	/// Otherwise returns null if no cached font matched to the specified input parameters exists.
	/// </returns>
	static FontProgram findFont(String fontFamily, int fontSize, int fontStyle)
	{
		ensureInitialized();

		// The first attempt uses the index with the caller's family exactly as given.
		FontProgram font = getCachedFont(fontFamily, fontSize, fontStyle);
		if (font != null)
			return font;

		// The second attempt turns the family plus size into a listed font name, e.g. "cmr" and 10
		// into "cmr10", and retries the index under that name.
		String resolvedName = resolveFontName(fontFamily, fontSize);
		font = getCachedFont(resolvedName, fontSize, fontStyle);
		if (font != null)
			return font;

		// The third attempt treats the resolved string as a font name, maps it to its registered
		// family through resolveFamilyName, and then looks up by family, size and style.
		font = findFontByFamily(resolvedName, fontSize, fontStyle);
		if (font != null)
			return font;
		// The fourth attempt ignores the requested size and looks up at size 10, first with the
		// requested style and then regular.
		font = findFontByStyle(resolvedName, fontSize, fontStyle);
		if (font != null)
			return font;

		// The last resort uses the original family, not the resolved name, and goes to the system
		// font manager.
		return loadFontByName(fontFamily, fontStyle);
	}

	/**
	 * Loads a system font by name and style and caches it under a key that always uses size 10, so
	 * the size never affects which entry is reused. The first check runs without the lock and
	 * returns a cached program directly.
	 */
	private static FontProgram loadFontByName(String name, int style)
	{
		int key = hashFontKey(name, 10, style);
		FontProgram font = fontCache.get(key);
		if (font != null)
			return font;
		synchronized (syncLock)
		{
			// Rechecking inside the lock stops two threads that both missed the first check from
			// each parsing the font and storing it.
			font = fontCache.get(key);
			if (font != null)
				return font;
			// Whatever the manager returns for this name and style is opened, read in full by
			// parseFontStream, and the result is cached before returning.
			Stream fs = com.belvovio.editor.internal.c.a.pd.internal.font.SystemFontManager.getInstance().findFont(name,
				style, StringUtil.DEFAULT_STRING).getProgram().openStream();
			font = parseFontStream(fs);
			fontCache.put(key, font);
			return font;
		}
	}

	/// <summary>
	/// Attempts to determine font's family name bu font's name, size and style.
	/// </summary>
	/// <param name="fontName">String, representing the font's name.</param>
	/// <param name="fontSize">Integer, representing the font's size.</param>
	/// <param name="fontStyle">Integer, representing the font's style.</param>
	/// <returns>
	/// String, represented font's family name,
	/// if it can be determined, otherwise returns the specified <paramref name="fontName"/> unchanged.
	/// </returns>
	static String resolveFamilyName(String fontName, int fontSize, int fontStyle)
	{
		ensureInitialized();

		// Pass one needs name, size and style to match. For example, ("cmb10", 12, 1) fails here
		// because cmb10 is registered at size 10.
		for (FontDescriptor fd : fontsByFile.values())
		{
			if (fd.name.equals(fontName) && fd.size == fontSize && fd.style == fontStyle)
				return fd.family;
		}

		// Pass two drops the size, so ("cmb10", 12, 1) matches here and returns "Computer Modern
		// Roman".
		for (FontDescriptor fd : fontsByFile.values())
		{
			if (fd.name.equals(fontName) && fd.style == fontStyle)
				return fd.family;
		}

		// Pass three accepts the regular-style entry of that name, whatever style was requested.
		for (FontDescriptor fd : fontsByFile.values())
		{
			if (fd.name.equals(fontName) && fd.style == 0)
				return fd.family;
		}

		// When no pass matches, the input comes back as is, so a string that is already a family
		// name passes straight through.
		return fontName;
	}

	/**
	 * A new FontProgram is parsed from the file on every call rather than reusing the instance
	 * already stored under FONT_KEY.
	 */
	private static FontProgram findFontByFamily(String fontFamily, int fontSize, int fontStyle)
	{
		// Only the path stored under FONT_FILE_NAME_KEY is used from the hit. The file is then
		// read again from resources.
		String resolvedFamily = resolveFamilyName(fontFamily, fontSize, fontStyle);
		int key = hashFontKey(resolvedFamily, fontSize, fontStyle);
		Map<String, Object> font = fontsByKey.get(key);
		if (font == null)
			return null;
		String fontFileName = (String) font.get(FONT_FILE_NAME_KEY);
		// Returns null when reopening the file raises IOException2.
		return openFont(fontFileName);
	}

	/**
	 * Ignores fontSize entirely: the lookup always uses size 10, first with the requested style
	 * and then with style 0. It then reopens the indexed file from its stored path.
	 */
	private static FontProgram findFontByStyle(String fontName, int fontSize, int fontStyle)
	{
		int key = hashFontKey(fontName, 10, fontStyle);
		Map<String, Object> font = fontsByKey.get(key);
		if (font == null)
		{
			key = hashFontKey(fontName, 10, 0);
			font = fontsByKey.get(key);
			if (font == null)
				return null;
		}
		String fontFileName = (String) font.get(FONT_FILE_NAME_KEY);
		return openFont(fontFileName);
	}

	/// <summary>
	/// Searches for a TrueType font file matching to the specified input parametres
	/// of the font's family (name), style and size.
	/// The method sequentially relaxes the parameters' restrictions (regular style,
	/// then size 10) until a matching font file is found.
	/// </summary>
	/// <param name="fontName">Font family name.</param>
	/// <param name="fontStyle">Font style.</param>
	/// <param name="fontSize">Font size.</param>
	/// <returns>
	/// An array, whose 0th element is the font file's name
	/// and 1th element is the font file's resource path,
	/// or null if no registered font matches.
	/// </returns>
	static String[] findFontFile(String fontName, int fontStyle, float fontSize)
	{
		ensureInitialized();

		// Tries four combinations in order: the requested style and size, regular at that size,
		// the requested style at 10, then regular at 10. For example, ("Latin Modern Roman", 2, 6)
		// misses italic 6 and returns the regular size-6 file on the second try.
		String[] result = lookupFontFile(fontName, fontStyle, fontSize);
		if (result != null)
			return result;
		result = lookupFontFile(fontName, 0, fontSize);
		if (result != null)
			return result;
		result = lookupFontFile(fontName, fontStyle, 10);
		if (result != null)
			return result;
		result = lookupFontFile(fontName, 0, 10);

		// Null here means the family has no regular size-10 descriptor either, since every earlier
		// step has already missed.
		return result;
	}

	/**
	 * Returns the first descriptor, in fontsByFile iteration order, whose family, style and size
	 * all match. The int size is widened to float for the comparison, so a fractional size such as
	 * 10.5 matches nothing until the size-10 fallbacks.
	 */
	private static String[] lookupFontFile(String fontName, int fontStyle, float fontSize)
	{
		String[] result = null;
		for (Map.Entry<String, FontDescriptor> kv : fontsByFile.entrySet())
		{
			FontDescriptor fd = kv.getValue();
			if (fd.family.equals(fontName) && fd.style == fontStyle && fontSize == fd.size)
			{
				// Element 0 is the fontsByFile key, which is the bare file name. Element 1 is the
				// descriptor's full resource path.
				result = new String[]{kv.getKey(), fd.path};
				break;
			}
		}

		return result;
	}

	/// <summary>
	/// Parses an underlying OpenType TTF file.
	/// </summary>
	/// <param name="fontFileName">
	/// An instance of <see cref="String"/> class specifying an underlying font file name.
	/// </param>
	/// <returns>Instance of <see cref="FontFace"/> class parsed from the specified underlying TTF file.</returns>
	static FontFace readFontFile(String fontFileName)
	{
		// Reads the whole resource into a byte array before building. The finally block disposes
		// the resource stream whether or not building throws.
		Stream fontStream = EmbeddedResourceLoader.openStream(fontFileName);
		try
		{
			byte[] arr = ConversionUtils2.toByteArray(fontStream);
			FontProgramBuilder parser = new FontProgramBuilder();
			return parser.build(new ByteStream(arr), fontFileName);
		}
		finally
		{
			if (fontStream != null)
				fontStream.dispose();
		}
	}

	/**
	 * Returns null instead of propagating when opening or parsing throws IOException2. Other
	 * exceptions pass through to the caller.
	 */
	static FontProgram openFont(String fontFileName)
	{
		try
		{
			Stream fontStream = EmbeddedResourceLoader.openStream(fontFileName);
			try
			{
				return parseFontStream(fontStream);
			}
			finally
			{
				// The stream is disposed here after parsing, because parseFontStream leaves
				// disposal to its caller.
				if (fontStream != null)
					fontStream.dispose();
			}
		}
		catch (IOException2 e)
		{
			return null;
		}
	}

	/**
	 * Reads getLength() bytes into memory, wraps them as TTF data and loads a FontProgram from
	 * that copy. The long length is cast to int, so only lengths up to Integer.MAX_VALUE fit. The
	 * stream is not disposed here.
	 */
	static FontProgram parseFontStream(Stream fontStream)
	{
		BinaryReader2 reader = new BinaryReader2(fontStream);
		byte[] data = reader.readBytes((int) fontStream.getLength());
		FontContext fp = new FontContext(FontFormat.TTF, new MemoryByteStream(data));
		FontProgram f = FontProgram.load(fp);
		return f;
	}

	/**
	 * Combines the three values with the 17/37 multiply-add pattern, wrapping silently on int
	 * overflow. Equal inputs always give equal keys, and fontName must be non-null because
	 * hashCode is called on it. Only this int is compared, so triples that hash alike share one
	 * slot in fontsByKey or fontCache.
	 */
	static int hashFontKey(String fontName, int fontSize, int fontStyle)
	{
		int hashValue = 17;
		hashValue = 37 * hashValue + fontName.hashCode();
		hashValue = 37 * hashValue + Int32Helper.hashCodeOf(fontSize);
		hashValue = 37 * hashValue + Int32Helper.hashCodeOf(fontStyle);
		return hashValue;
	}
}
