/*
 * Holds fixed lists of font family names grouped by script or use, such as symbol, CJK, Thai,
 * Indic and Korean fonts, as package-level static arrays with no methods of their own. Because
 * defaultSymbolFont is built from FontFamily.getGenericSansSerif().getName() during class
 * initialization, the first access to any of these arrays also runs that lookup.
 */
package com.belvovio.editor.internal.c.a.i.internal.fontfallback2;

import com.belvovio.editor.internal.c.a.i.internal.drawing6.FontFamily;

public class ScriptFontNames
{
	//font categories
	static final String[] symbolFonts = {"Wingdings", "Webdings", "Wingdings 2", "Wingdings 3", "Symbol", "Marlett", "MT Extra"};
	static final String[] cjkUiFonts = {"MS UI Gothic", "MS Gothic", "SimSun", "MingLiU"};
	/**
	 * The ExtB faces are kept apart from cjkUiFonts, and SimSun-ExtB and PMingLiU-ExtB appear
	 * again in cjkFallbackFonts.
	 */
	static final String[] cjkExtBFonts = {"SimSun-ExtB", "MingLiU-ExtB", "MingLiU_HKSCS-ExtB", "PMingLiU-ExtB"};
	static final String[] latinUiFonts = {"Microsoft Sans Serif", "Arial", "Simplified Arabic", "Traditional Arabic", "Microsoft Uighur", "Arabic Typesetting", "Urdu Typessetting", "Tahoma", "Aldhabi", "Andalus", "Times New Roman"};
	static final String[] thaiFonts = {"Microsoft Sans Serif", "Tahoma", "Leelawadee", "Cordia New", "Browallia New", "Angsana New"};
	/**
	 * These are Java logical font names, which the runtime maps to installed fonts rather than
	 * naming one face directly.
	 */
	static final String[] genericFamilyNames = {"SansSerif", "Serif", "Monospaced", "DialogInput", "Dialog"};
	static final String[] devanagariFonts = {"Mangal", "Aparajita", "Nirmala UI", "Utsaah"};
	static final String[] tamilFonts = {"Latha"};
	static final String[] teluguFonts = {"Gautami"};
	static final String[] tibetanFonts = {"Microsoft Himalaya"};
	static final String[] mongolianFonts = {"Mongolian Baiti"};
	static final String[] ethiopicFonts = {"Nyala"};
	static final String[] syriacFonts = {"Estrangelo Edessa"};
	static final String[] thaanaFonts = {"MV Boli"};
	/**
	 * Armenian and Georgian each list only Sylfaen, so editing one list does not change the other.
	 */
	static final String[] armenianFonts = {"Sylfaen"};
	static final String[] georgianFonts = {"Sylfaen"};


	static final String[] windowsUiFonts = {"Segoe UI", "Calibri", "Consolas", "Cambria", "Cambria Math"};
	/**
	 * Mixes installed face names with the Java logical names Dialog, Serif, SansSerif and
	 * Monospaced.
	 */
	static final String[] modernUiFonts = {"Calibri", "Dialog", "Microsoft Sans Serif", "Cambria Math", "Segoe UI Light", "Segoe UI", "Serif", "SansSerif", "Cambria", "Monospaced"};
	static final String[] dokChampaFonts = {"DokChampa"};
	static final String[] khmerFonts = {"DaunPenh", "MoolBoran", "Khmer UI"};

	static final String[] japaneseFonts = {"MS UI Gothic", "MS Gothic", "Meiryo UI", "Arial Unicode MS", "Microsoft YaHei", "SimHei", "MingLiU"};
	/**
	 * Holds the same names as japaneseFonts, in the same order, but without MS Gothic and MingLiU.
	 */
	static final String[] chineseFonts = {"MS UI Gothic", "Meiryo UI", "Arial Unicode MS", "Microsoft YaHei", "SimHei"};
	static final String[] yiFonts = {"Microsoft Yi Baiti"};
	static final String[] cherokeeFonts = {"Plantagenet Cherokee"};
	static final String[] canadianFonts = {"Euphemia"};
	/**
	 * Holds the same four names as koreanFallbackFonts, but with Gulim last instead of first, so
	 * code that takes the first usable entry can get a different font from each list.
	 */
	static final String[] koreanFonts = {"SansSerif", "Monospaced", "Dialog", "Gulim"};
	//fonts we can use as the mixed script font fallback
	static final String[] mixedScriptFonts = {"MS Gothic", "MS UI Gothic", "MS PGothic", "Arial Unicode MS", "Times New Roman"};

	static final String[] bengaliFonts = {"Vrinda"};
	static final String[] gujaratiFonts = {"Shruti"};
	static final String[] kannadaFonts = {"Tunga"};
	static final String[] malayalamFonts = {"Kartika"};
	static final String[] oriyaFonts = {"Kalinga"};
	static final String[] sinhalaFonts = {"Iskoola Pota"};

	static final String[] koreanFallbackFonts = {"Gulim", "SansSerif", "Monospaced", "Dialog"};
	//CJK font fallback
	static final String[] cjkFallbackFonts = {"SimSun-ExtB", "PMingLiU-ExtB", "Serif", "SansSerif", "DialogInput", "Monospaced"};
	//Symbol font fallback
	static final String[] defaultSymbolFont = {FontFamily.getGenericSansSerif().getName()};
	//Unicode fonts
	static final String[] unicodeFonts = {"Arial Unicode MS"};

}
