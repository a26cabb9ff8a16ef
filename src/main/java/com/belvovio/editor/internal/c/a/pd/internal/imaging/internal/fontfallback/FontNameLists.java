/*
 * Collects fixed lists of font family names, one per script or character range, plus symbol fonts,
 * superscript and subscript lists and a last-resort list. Every list is a static final array in a
 * class that cannot be instantiated, so all callers share the same array objects and must not
 * write into them. Only latinFonts is computed, by calling FontFamily.getDefault() during class
 * initialization, so an exception there makes the first access to any field fail.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontfallback;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontFamily;

/**
 * The family names FontFallback tries for each script, in order of preference. latinFonts is built
 * from the default family when the class loads.
 */
class FontNameLists
{
	/**
	 * Symbol and dingbat families, listed apart from the script lists.
	 */
	static final String[] commonFonts = {"Wingdings", "Webdings", "Wingdings 2", "Wingdings 3", "Symbol", "Marlett", "MT Extra"};
	static final String[] cjkFonts = {"MS UI Gothic", "MS Gothic", "SimSun", "MingLiU"};
	static final String[] additionalFonts = {"SimSun-ExtB", "MingLiU-ExtB", "MingLiU_HKSCS-ExtB", "PMingLiU-ExtB"};
	static final String[] arabicFonts = {"Microsoft Sans Serif", "Arial", "Simplified Arabic", "Traditional Arabic", "Microsoft Uighur", "Arabic Typesetting", "Urdu Typessetting", "Tahoma", "Aldhabi", "Andalus", "Times New Roman"};
	static final String[] thaiFonts = {"Microsoft Sans Serif", "Tahoma", "Leelawadee", "Cordia New", "Browallia New", "Angsana New"};
	static final String[] hindiFonts = {"Mangal", "Aparajita", "Nirmala UI", "Utsaah"};
	static final String[] tamilFonts = {"Latha"};
	static final String[] teluguFonts = {"Gautami"};
	static final String[] tibetanFonts = {"Microsoft Himalaya"};
	static final String[] mongolFonts = {"Mongolian Baiti"};
	static final String[] ethiopicFonts = {"Nyala"};
	static final String[] syriacFonts = {"Estrangelo Edessa"};
	static final String[] thaanaFonts = {"MV Boli"};
	static final String[] armenianFonts = {"Sylfaen"};
	/**
	 * Armenian and Georgian hold the same single name but stay separate arrays, so either can
	 * change without the other.
	 */
	static final String[] georgianFonts = {"Sylfaen"};
	static final String[] superscriptFonts = {"Segoe UI", "Calibri", "Consolas", "Cambria", "Cambria Math"};
	/**
	 * Mixes installed family names with Java logical names such as Serif and Monospaced.
	 */
	static final String[] subscriptFonts = {"Calibri", "Dialog", "Microsoft Sans Serif", "Cambria Math", "Segoe UI Light", "Segoe UI", "Serif", "SansSerif", "Cambria", "Monospaced"};
	static final String[] laoFonts = {"DokChampa"};
	static final String[] khmerFonts = {"DaunPenh", "MoolBoran", "Khmer UI"};
	/**
	 * These are the Java logical font names, not installed fonts.
	 */
	static final String[] thaiExtraFonts = {"SansSerif", "Serif", "Monospaced", "DialogInput", "Dialog"};
	static final String[] hiraganaFonts = {"MS UI Gothic", "MS Gothic", "Meiryo UI", "Arial Unicode MS", "Microsoft YaHei", "SimHei", "MingLiU"};
	/**
	 * Hiragana's list without its second and last names, with the rest in the same order.
	 */
	static final String[] katakanaFonts = {"MS UI Gothic", "Meiryo UI", "Arial Unicode MS", "Microsoft YaHei", "SimHei"};
	static final String[] yiFonts = {"Microsoft Yi Baiti"};
	static final String[] cherokeeFonts = {"Plantagenet Cherokee"};
	static final String[] canadianFonts = {"Euphemia"};
	/**
	 * Holds the same four names as hangulSyllablesFonts, but with the installed family last
	 * instead of first.
	 */
	static final String[] hangulJamoFonts = {"SansSerif", "Monospaced", "Dialog", "Gulim"};
	static final String[] fullwidthFonts = {"MS Gothic", "MS UI Gothic", "MS PGothic", "Arial Unicode MS", "Times New Roman"};
	static final String[] bengaliFonts = {"Vrinda"};
	static final String[] gujaratiFonts = {"Shruti"};
	static final String[] kannadaFonts = {"Tunga"};
	static final String[] malayalamFonts = {"Kartika"};
	static final String[] oriyaFonts = {"Kalinga"};
	static final String[] sinhalaFonts = {"Iskoola Pota"};
	/**
	 * Two installed family names come before four Java logical names.
	 */
	static final String[] surrogateFonts = {"SimSun-ExtB", "PMingLiU-ExtB", "Serif", "SansSerif", "DialogInput", "Monospaced"};
	static final String[] hangulSyllablesFonts = {"Gulim", "SansSerif", "Monospaced", "Dialog"};
	/**
	 * Resolved once at class load, so a later change of the default family is not seen here.
	 */
	static final String[] latinFonts = {FontFamily.getDefault().getName()};
	static final String[] fallbackFonts = {"Arial Unicode MS"};

	private FontNameLists()
	{
	}
}
