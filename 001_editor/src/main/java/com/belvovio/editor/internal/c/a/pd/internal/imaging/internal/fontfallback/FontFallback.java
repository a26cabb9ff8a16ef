/*
 * Builds, for each Unicode script, a list of AWT fonts to use for that script's text, plus one
 * last list of general fallback fonts. One lazily created instance reads the preferred family
 * names from FontNameLists in enum ordinal order. It asks the current FontHolder provider to
 * create each name at size 10. It keeps a script's list when any name resolves exactly or, for a
 * script with ranges, can draw all of the script's sample code points. If none does, every
 * provider family that covers those samples replaces the list. Swapping the provider clears the
 * instance, so the next getInstance call rebuilds the fonts against the new provider.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontfallback;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontsource.FontConfigLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontsource.FontHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontutils.FontFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontFamily;

import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FontFallback
{
    /**
     * Rows follow UnicodeScript ordinals, and row 34 (the last) holds the fallback fonts, so
     * callers index it the same way as fontNames.
     */
    private Font[][] fonts;
    /**
     * Shared by all instances and passed to every createFont call and to loadFontsForRanges, so it
     * decides which families resolve and which substitutes come back.
     */
    private static FontHolder provider = new FontConfigLoader();

    /**
     * Setting the provider only drops the cached instance. An instance a caller already holds
     * keeps its fonts, and only the next getInstance call loads fonts from the new provider.
     */
    public static void setProvider(FontHolder newProvider) {
        provider = newProvider;
        instance = null;
    }

    public static void resetProvider() {
        provider = new FontConfigLoader();
        instance = null;
    }

    private static FontFallback instance = null;

    public static FontFallback getInstance() {
        // Built on first use and rebuilt after setProvider or resetProvider has set the field back
        // to null.
        if (instance == null)
            instance = new FontFallback();
        return instance;
    }

    /**
     * Field initializers, including fontNames further down, run before this body, so loadFonts can
     * read fontNames even though it is declared after the constructor.
     */
    private FontFallback() {
        fonts = initFonts();
    }

    /**
     * Holds 35 rows: one per UnicodeScript constant, plus the fallback row.
     */
    private String[][] fontNames = initFontNames();

    // Indexed by UnicodeScript ordinal; the last entry holds the fallback fonts.
    private String[][] initFontNames() {
        // The order here must match the declaration order of UnicodeScript exactly, because
        // loadFonts reads fontNames[script.ordinal()]. For example, LATIN has ordinal 33 and gets
        // getLatinFonts(), and the fallback row sits at index 34, which is fontNames.length - 1.
        return new String[][] { getCjkFonts(), getArabicFonts(), getThaiFonts(), getHindiFonts(), getTamilFonts(),
        getTeluguFonts(), getTibetanFonts(), getMongolFonts(), getEthiopicFonts(), getSyriacFonts(),
        getThaanaFonts(), getArmenianFonts(), getGeorgianFonts(), getSuperscriptFonts(),
				getSubscriptFonts(), getLaoFonts(), getKhmerFonts(), getThaiExtraFonts(), getHiraganaFonts(),
				getKatakanaFonts(), getYiFonts(), getCherokeeFonts(), getCanadianFonts(), getHangulJamoFonts(),
				getFullwidthFonts(), getBengaliFonts(), getGujaratiFonts(), getKannadaFonts(), getMalayalamFonts(),
				getOriyaFonts(), getSinhalaFonts(), getHangulSyllablesFonts(), getSurrogateFonts(),
				getLatinFonts(), getFallbackFonts() };
    }
    
    private Font[][] initFonts() {
    	// Uses the same ordinal order as initFontNames. The final null selects the last name row,
    	// and because getRanges(null) returns null, that row is kept exactly as created, with no
    	// coverage test and no search of the provider.
    	return new Font[][] { 	loadFonts(UnicodeScript.CJK),
				    			loadFonts(UnicodeScript.ARABIC),
				    			loadFonts(UnicodeScript.THAI),
				    			loadFonts(UnicodeScript.HINDI),
				    			loadFonts(UnicodeScript.TAMIL),
				    			loadFonts(UnicodeScript.TELUGU),
				    			loadFonts(UnicodeScript.TIBET),
				    			loadFonts(UnicodeScript.MONGOL),
				    			loadFonts(UnicodeScript.ETHIOPIC),
							    loadFonts(UnicodeScript.SYRIAC),
							    loadFonts(UnicodeScript.THAANA),
							    loadFonts(UnicodeScript.ARMENIAN),
							    loadFonts(UnicodeScript.GEORGIAN),
							    loadFonts(UnicodeScript.SUPERSCRIPT),
							    loadFonts(UnicodeScript.SUBSCRIPT),
							    loadFonts(UnicodeScript.LAO),
							    loadFonts(UnicodeScript.KHMER),
							    loadFonts(UnicodeScript.THAI_EXTRA),
							    loadFonts(UnicodeScript.HIRAGANA),
							    loadFonts(UnicodeScript.KATAKANA),
							    loadFonts(UnicodeScript.YI_SYLLABLES),
							    loadFonts(UnicodeScript.CHEROKEE),
							    loadFonts(UnicodeScript.CANADIAN_ABORIGINAL),
							    loadFonts(UnicodeScript.HANGUL_JAMO),
							    loadFonts(UnicodeScript.FULLWIDTH),
				    			loadFonts(UnicodeScript.BENGALI),
				    			loadFonts(UnicodeScript.GUJARATI),
				    			loadFonts(UnicodeScript.KANNADA),
				    			loadFonts(UnicodeScript.MALAYALAM),
				    			loadFonts(UnicodeScript.ORIYA),
				    			loadFonts(UnicodeScript.SINHALA),
				    			loadFonts(UnicodeScript.HANGUL_SYLLABLES),
				    			loadFonts(UnicodeScript.HIGH_AND_LOW_SURROGATES),
				    			loadFonts(UnicodeScript.LATIN),
							    loadFonts(null)}; //the fallback fonts
    }
    
    /**
     * Returns the instance's own array rather than a copy, so a caller that edits it changes what
     * later callers see.
     */
    public String[][] getFontNames() {
    	return fontNames;
    }

    public Font[][] getFonts() {
    	return fonts;
    }

    /**
     * Each static getter returns a fresh copy, so editing the result leaves FontNameLists
     * unchanged.
     */
    public static String[] getCommonFonts() { return FontNameLists.commonFonts.clone(); }

    public static String[] getCjkFonts() { return FontNameLists.cjkFonts.clone(); }

    public static String[] getAdditionalFonts() { return FontNameLists.additionalFonts.clone(); }

    public static String[] getArabicFonts() { return FontNameLists.arabicFonts.clone(); }

    public static String[] getThaiFonts() { return FontNameLists.thaiFonts.clone(); }
    
    public static String[] getHindiFonts() { return FontNameLists.hindiFonts.clone(); }
    
    public static String[] getTamilFonts() { return FontNameLists.tamilFonts.clone(); }
    
    public static String[] getTeluguFonts() { return FontNameLists.teluguFonts.clone(); }
    
    public static String[] getTibetanFonts() { return FontNameLists.tibetanFonts.clone(); }
    
    public static String[] getMongolFonts() { return FontNameLists.mongolFonts.clone(); }
    
    public static String[] getEthiopicFonts() { return FontNameLists.ethiopicFonts.clone(); }
    
    public static String[] getSyriacFonts() { return FontNameLists.syriacFonts.clone(); }    
    
    public static String[] getThaanaFonts() { return FontNameLists.thaanaFonts.clone(); }
    
    public static String[] getArmenianFonts() { return FontNameLists.armenianFonts.clone(); }
    
    public static String[] getGeorgianFonts() { return FontNameLists.georgianFonts.clone(); }
    
    public static String[] getSuperscriptFonts() { return FontNameLists.superscriptFonts.clone(); }
    
    public static String[] getSubscriptFonts() { return FontNameLists.subscriptFonts.clone(); }
    
    public static String[] getLaoFonts() { return FontNameLists.laoFonts.clone(); }
    
    public static String[] getKhmerFonts() { return FontNameLists.khmerFonts.clone(); }
    
    public static String[] getThaiExtraFonts() { return FontNameLists.thaiExtraFonts.clone(); }
    
    public static String[] getHiraganaFonts() { return FontNameLists.hiraganaFonts.clone(); }
    
    public static String[] getKatakanaFonts() { return FontNameLists.katakanaFonts.clone(); }
    
    public static String[] getYiFonts() { return FontNameLists.yiFonts.clone(); }

    public static String[] getCherokeeFonts() { return FontNameLists.cherokeeFonts.clone(); }

    public static String[] getCanadianFonts() { return FontNameLists.canadianFonts.clone(); }

    public static String[] getHangulJamoFonts() { return FontNameLists.hangulJamoFonts.clone(); }

    public static String[] getFullwidthFonts() { return FontNameLists.fullwidthFonts.clone(); }
    
    public static String[] getBengaliFonts() { return FontNameLists.bengaliFonts.clone(); }
    
    public static String[] getGujaratiFonts() { return FontNameLists.gujaratiFonts.clone(); }
    
    public static String[] getKannadaFonts() { return FontNameLists.kannadaFonts.clone(); }
    
    public static String[] getMalayalamFonts() { return FontNameLists.malayalamFonts.clone(); }

    public static String[] getOriyaFonts() { return FontNameLists.oriyaFonts.clone(); }

    public static String[] getSinhalaFonts() { return FontNameLists.sinhalaFonts.clone(); }

    public static String[] getSurrogateFonts() { return FontNameLists.surrogateFonts.clone(); }

    public static String[] getHangulSyllablesFonts() { return FontNameLists.hangulSyllablesFonts.clone(); }

    public static String[] getLatinFonts() { return FontNameLists.latinFonts.clone(); }

    public static String[] getFallbackFonts() { return FontNameLists.fallbackFonts.clone(); }
    
    public float getScale(UnicodeScript script) {
    	// A script with no entry in scaleFactors scales by 1f.
    	if (scaleFactors.containsKey(script)) {
            return scaleFactors.get(script);
		} else {
            return 1f;
		}
    }
    
    private Map<UnicodeScript, Float> scaleFactors = new HashMap<UnicodeScript, Float>();
    
    private Font[] loadFonts(UnicodeScript script) {
    	// A null script selects the fallback row; any other script selects the row at its ordinal.
    	String[] names = (script == null) ? fontNames[fontNames.length - 1] : fontNames[script.ordinal()];
        Font[] loadedFonts = new Font[names.length];
		// Becomes true as soon as any one name is usable. A single success keeps the whole array,
		// including entries that are only substitutes.
		boolean loadCompleted = false;

		int[][] ranges = getRanges(script);

        for (int i = 0; i < loadedFonts.length; ++i) {
            // createFont must return a non-null Font, because getName is called on it on the next
            // line.
            final Font f = FontFactory.createFont(names[i], 10f, provider);
        	// When the created font carries exactly the requested name, it is accepted without a
        	// coverage test.
        	if (f.getName().equals(names[i])) {
				loadCompleted = true;
			} else if (ranges != null) {
        		boolean displayed = true;
        		for (int j = 0; j < ranges.length; j++) {
        			if (!f.canDisplay(ranges[j][2])) {
						displayed = false;
					}
        		}
				if (displayed) {
					loadCompleted = true;
				}
        	}
            // Stored even when the font passed neither test, so the array always has one entry per
            // name.
            loadedFonts[i] = f;
        }
        
        // None of the named fonts is usable: take every provider font that covers the script.
        if (!loadCompleted && ranges != null) {
        	// An empty result falls through and keeps the named list. The fallback row never
        	// reaches this point, because its ranges are null.
        	Font[] fonts = loadFontsForRanges(ranges, provider);
        	if (fonts.length > 0) {
        		return fonts;
			}
        }
        
        return loadedFonts;
    }
    
    /**
     * Creates every family the provider lists, at size 10, and keeps, in the provider's order,
     * those that display the sample of every range. Returns an empty array when none qualify.
     */
    private Font[] loadFontsForRanges(int[][] ranges, FontHolder  fontsProvider) {
    	List<Font> loadedFonts = new ArrayList<Font>();
    	for (FontFamily family : fontsProvider.getFonts()) {
    		Font font = FontFactory.createFont(family.getName(), 10f, fontsProvider);
    		boolean displayed = true;
    		for (int j = 0; j < ranges.length; j++) {
    			if (!font.canDisplay(ranges[j][2])) {
					displayed = false;
				}
    		}
    		if (displayed) {
				loadedFonts.add(font);
			}
    	}
    	return loadedFonts.toArray(new Font[0]);
    }

	// Each range is {first code point, last code point, sample code point checked with canDisplay}.
	public static int[][] getRanges(UnicodeScript script) {

		// Every UnicodeScript constant has a branch below, so only a null script gets null, and
		// null marks the fallback row. Each call builds new arrays. Only the third element is
		// passed to canDisplay, so a font passes without any other code point between the bounds
		// being checked.
		if (script == UnicodeScript.LATIN) {
			return new int[][]{{0x21, 0x7F, 0x21}};
		}

		if (script == UnicodeScript.CJK) {
			// A CJK substitute must display both 0x4E00 and 0xF900.
			return new int[][]{{0x4E00, 0x9FCF, 0x4E00}, {0xF900, 0xFAFF, 0xF900}};
		}

		if (script == UnicodeScript.ARABIC) {
			return new int[][]{{0x600, 0x6FF, 0x600}, {0xFB50, 0xFDFF, 0xFB50}, {0xFE70, 0xFEFF, 0xFE70}};
		}

		if (script == UnicodeScript.THAI) {
			return new int[][]{{0xE00, 0xE30, 0xE01}, {0xE4F, 0xE7F, 0xE01}};
		}

		if (script == UnicodeScript.THAI_EXTRA) {
			return new int[][]{{0xE31, 0xE4E, 0xE01}};
		}

		if (script == UnicodeScript.HINDI) {
			return new int[][]{{0x900, 0x97F, 0x904}, {0xA8E0, 0xA8FF, 0xA8E0}};
		}

		if (script == UnicodeScript.TAMIL) {
			return new int[][]{{0xB80, 0xBFF, 0xB82}};
		}

		if (script == UnicodeScript.TELUGU) {
			return new int[][]{{0xC00, 0xC7F, 0xC00}};
		}

		if (script == UnicodeScript.TIBET) {
			return new int[][]{{0xF00, 0xFFF, 0xF00}};
		}

		if (script == UnicodeScript.MONGOL) {
			return new int[][]{{0x1800, 0x18AF, 0x1800}};
		}

		if (script == UnicodeScript.ETHIOPIC) {
			return new int[][]{{0x1200, 0x137F, 0x1200}};
		}

		if (script == UnicodeScript.SYRIAC) {
			return new int[][]{{0x700, 0x74F, 0x710}};
		}

		if (script == UnicodeScript.THAANA) {
			return new int[][]{{0x780, 0x7BF, 0x780}};
		}

		if (script == UnicodeScript.ARMENIAN) {
			return new int[][]{{0x530, 0x58F, 0x531}, {0xFB13, 0xFB17, 0xFB13}};
		}

		if (script == UnicodeScript.GEORGIAN) {
			return new int[][]{{0x10A0, 0x10FF, 0x10D0}};
		}

		if (script == UnicodeScript.SUPERSCRIPT) {
			return new int[][]{{0x2070, 0x2071, 0x2070}, {0x2074, 0x207F, 0x2074}};
		}

		if (script == UnicodeScript.SUBSCRIPT) {
			return new int[][]{{0x2080, 0x209F, 0x2080}};
		}

		if (script == UnicodeScript.LAO) {
			return new int[][]{{0xE80, 0xEFF, 0xE81}};
		}

		if (script == UnicodeScript.KHMER) {
			return new int[][]{{0x1780, 0x17FF, 0x1780}};
		}

		if (script == UnicodeScript.HIRAGANA) {
			return new int[][]{{0x3040, 0x309F, 0x3041}};
		}

		if (script == UnicodeScript.KATAKANA) {
			return new int[][]{{0x30A0, 0x30FF, 0x30A1}};
		}

		if (script == UnicodeScript.YI_SYLLABLES) {
			return new int[][]{{0xA000, 0xA48F, 0xA000}};
		}

		if (script == UnicodeScript.CHEROKEE) {
			return new int[][]{{0x13A0, 0x13FF, 0x13A0}};
		}

		if (script == UnicodeScript.CANADIAN_ABORIGINAL) {
			return new int[][]{{0x1400, 0x167F, 0x1401}};
		}

		if (script == UnicodeScript.HANGUL_JAMO) {
			return new int[][]{{0x1100, 0x11FF, 0x1100}, {0x3130, 0x318E, 0x3131}};
		}

		if (script == UnicodeScript.FULLWIDTH) {
			return new int[][]{{0xFF01, 0xFF5E, 0xFF01}, {0xFFE0, 0xFFE6, 0xFFE0}};
		}

		if (script == UnicodeScript.BENGALI) {
			return new int[][]{{0x981, 0x9FA, 0x985}};
		}

		if (script == UnicodeScript.GUJARATI) {
			return new int[][]{{0xA81, 0xAF1, 0xA85}};
		}

		if (script == UnicodeScript.KANNADA) {
			return new int[][]{{0xC82, 0xCF2, 0xC85}};
		}

		if (script == UnicodeScript.MALAYALAM) {
			return new int[][]{{0xD00, 0xD7F, 0xD05}};
		}

		if (script == UnicodeScript.ORIYA) {
			return new int[][]{{0xB00, 0xB7F, 0xB05}};
		}

		if (script == UnicodeScript.SINHALA) {
			return new int[][]{{0xD80, 0xDFF, 0xD85}};
		}

		if (script == UnicodeScript.HANGUL_SYLLABLES) {
			return new int[][]{{0xAC00, 0xD7A3, 0xAC00}};
		}
		if (script == UnicodeScript.HIGH_AND_LOW_SURROGATES) {
			return new int[][]{{0xD800, 0xDFFF, 0xD800}};
		}
		// Reached only when script is null.
		return null;
	}
}
