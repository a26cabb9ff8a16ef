/*
 * Builds, per writing script, a row of candidate fallback family names and a matching row of AWT
 * fonts, and caches both in one lazily created shared instance. The constructor fills the name
 * rows first, then loadFonts turns each name row into fonts, looking rows up by ScriptType ordinal
 * and using the last row for a null script. getCodePointRanges supplies [first, last, probe]
 * triples; loadFonts asks each candidate font to display every probe and, when no listed font
 * resolves or passes, scans all families of the static LayoutBase source instead. setSource and
 * resetSource swap that source and drop the cached instance, so the next getInstance call rebuilds
 * every row.
 */
package com.belvovio.editor.internal.c.a.i.internal.fontfallback2;

import com.belvovio.editor.internal.c.a.i.internal.fonts3.DefaultLayout;
import com.belvovio.editor.internal.c.a.i.internal.fonts3.LayoutBase;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.FontFamily;
import com.belvovio.editor.internal.c.a.i.internal.rendering.FontAttributes;

import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Instances come only from getInstance, since the constructor is private; row i of the name table
 * and row i of the font table describe the same script, and FontUtils.selectFallbackFont reads
 * them in parallel.
 */
public class FallbackFontRegistry {
    /**
     * Layout source handed to FontAttributes.createFont for every candidate and scanned by
     * loadFontsFromSource; fonts are created only in the constructor, so a new source affects only
     * instances built afterwards, which is why setSource and resetSource also clear the cached
     * instance.
     */
    private static LayoutBase defaultSource = new DefaultLayout();

    /**
     * Singleton instance, created on first use
     */
    private static FallbackFontRegistry instance = null;

    /**
     * Per-script size factor read by getScale; the constructor starts it empty, and any script
     * without an entry is scaled by 1.
     */
    private Map<ScriptType, Float> scaleByScript;

    /**
     * Fallback fonts, organized by script
     */
    private String[][] fallbackNames;

    /**
     * The fallback fonts, organized by script
     */
    private Font[][] fallbackFonts;

    /**
     * The whole font table is built eagerly here: one Font per listed family name, plus a source
     * scan for each script whose row finds no match.
     */
    private FallbackFontRegistry() {
        scaleByScript = new HashMap<ScriptType, Float>();
        // Must run before buildFallbackFonts, because loadFonts reads fallbackNames and would
        // throw a NullPointerException on the first lookup if the field were still null.
        fallbackNames = buildFallbackNames();
        fallbackFonts = buildFallbackFonts();
    }

    /**
     * Installs a new layout source for font creation and source scans; an instance already handed
     * out keeps its old rows, and only the next getInstance call rebuilds them against this
     * source.
     */
    public static void setSource(LayoutBase source) {
        defaultSource = source;
        // Clearing the cache forces the next getInstance call to rebuild every row, since fonts
        // are loaded only in the constructor.
        instance = null;
    }

    /**
     * Restores a fresh DefaultLayout and, like setSource, drops the cached instance so the rows
     * are rebuilt on next use.
     */
    public static void resetSource() {
        defaultSource = new DefaultLayout();
        instance = null;
    }

    /**
     * Returns the singleton instance of the FallbackFontRegistry.
     *
     * @return The singleton instance of the FallbackFontRegistry.
     */
    public static FallbackFontRegistry getInstance() {
        // Lazy creation: the first call after startup, after setSource or after resetSource pays
        // for loading every fallback font.
        if (instance == null) {
            instance = new FallbackFontRegistry();
        }
        return instance;
    }

    /**
     * Builds the font family names for each script type
     *
     * @return Font family names for each script type
     */
    private String[][] buildFallbackNames() {
        // A row's index must equal the ScriptType ordinal of the script it serves, because
        // loadFonts looks rows up by ordinal; the final getDefaultFonts row belongs to no script
        // and is read for the null case. Each getter returns a clone, so the rows stored here are
        // new arrays, and edits made through getFallbackNames do not reach the ScriptFontNames
        // lists.
        return fallbackNames = new String[][]
                {
                        getCjkFonts(),
                        getArabicFonts(),
                        getThaiFonts(),
                        getHindiFonts(),
                        getTamilFonts(),
                        getTeluguFonts(),
                        getTibetanFonts(),
                        getMongolianFonts(),
                        getEthiopicFonts(),
                        getSyriacFonts(),
                        getThaanaFonts(),
                        getArmenianFonts(),
                        getGeorgianFonts(),
                        getSuperscriptFonts(),
                        getSubscriptFonts(),
                        getLaoFonts(),
                        getKhmerFonts(),
                        getThaiExtraFonts(),
                        getHiraganaFonts(),
                        getKatakanaFonts(),
                        getYiFonts(),
                        getCherokeeFonts(),
                        getCanadianAboriginalFonts(),
                        getHangulJamoFonts(),
                        getFullwidthFonts(),
                        getBengaliFonts(),
                        getGujaratiFonts(),
                        getKannadaFonts(),
                        getMalayalamFonts(),
                        getOriyaFonts(),
                        getSinhalaFonts(),
                        getHangulSyllablesFonts(),
                        getHighAndLowSurrogatesFonts(),
                        getLatinFonts(),
                        getDefaultFonts()
                };
    }

    /**
     * Loads the fonts for each font family that is likely to support
     * the different scripts (e.g. CJK, Arabic, etc.)
     * The fonts are loaded in the order in which the scripts
     * were declared in the ScriptType enum.
     *
     * @return The fonts that match the fall back families for each
     * of the scripts supported by the fall back fonts.
     */
    private Font[][] buildFallbackFonts() {
        // Row i here pairs with row i of fallbackNames, which FontUtils.selectFallbackFont relies
        // on when it reads both at the same index. The final loadFonts(null) builds the default
        // row from the last name row; with no ranges for null, that row is never replaced by a
        // source scan.
        return new Font[][]
                {
                        // first, load fonts for code-point ranges, then
                        // load rest of general fonts
                        loadFonts(ScriptType.CJK),
                        loadFonts(ScriptType.ARABIC),
                        loadFonts(ScriptType.THAI),
                        loadFonts(ScriptType.HINDI),
                        loadFonts(ScriptType.TAMIL),
                        loadFonts(ScriptType.TELUGU),
                        loadFonts(ScriptType.TIBET),
                        loadFonts(ScriptType.MONGOL),
                        loadFonts(ScriptType.ETHIOPIC),
                        loadFonts(ScriptType.SYRIAC),
                        loadFonts(ScriptType.THAANA),
                        loadFonts(ScriptType.ARMENIAN),
                        loadFonts(ScriptType.GEORGIAN),
                        loadFonts(ScriptType.SUPERSCRIPT),
                        loadFonts(ScriptType.SUBSCRIPT),
                        loadFonts(ScriptType.LAO),
                        loadFonts(ScriptType.KHMER),
                        loadFonts(ScriptType.THAI_EXTRA),
                        loadFonts(ScriptType.HIRAGANA),
                        loadFonts(ScriptType.KATAKANA),
                        loadFonts(ScriptType.YI_SYLLABLES),
                        loadFonts(ScriptType.CHEROKEE),
                        loadFonts(ScriptType.CANADIAN_ABORIGINAL),
                        loadFonts(ScriptType.HANGUL_JAMO),
                        loadFonts(ScriptType.FULLWIDTH),
                        loadFonts(ScriptType.BENGALI),
                        loadFonts(ScriptType.GUJARATI),
                        loadFonts(ScriptType.KANNADA),
                        loadFonts(ScriptType.MALAYALAM),
                        loadFonts(ScriptType.ORIYA),
                        loadFonts(ScriptType.SINHALA),
                        loadFonts(ScriptType.HANGUL_SYLLABLES),
                        loadFonts(ScriptType.HIGH_AND_LOW_SURROGATES),
                        loadFonts(ScriptType.LATIN),
                        loadFonts(null),
                };
    }

    /**
     * Gets the fallback font family names.
     *
     * @return The fallback font family names.
     */
    public String[][] getFallbackNames() {
        // Returns the registry's own array rather than a copy, so a caller that edits a row
        // changes what every later caller sees.
        return fallbackNames;
    }

    /**
     * Gets the instances of the fallback font families.
     *
     * @return The instances of the fallback font families.
     */
    public Font[][] getFallbackFonts() {
        // Also the live array; a row can hold a different number of fonts than its name row when
        // loadFonts replaced it with fonts found by scanning the source, which is why FontUtils
        // takes the family name from the Font itself when the font row is longer.
        return fallbackFonts;
    }

    /**
     * FontUtils matches family names against this list case-insensitively in isFontAvailable and
     * toSymbolCharacters; it is not one of the fallback rows.
     */
    public static String[] getAllFonts() {
        return (String[]) ScriptFontNames.symbolFonts.clone();
    }

    /**
     * Feeds row 0, the CJK row.
     */
    public static String[] getCjkFonts() {
        return (String[]) ScriptFontNames.cjkUiFonts.clone();
    }

    public static String[] getGeneralFonts() {
        return (String[]) ScriptFontNames.cjkExtBFonts.clone();
    }

    /**
     * Feeds row 1, which loadFonts reads for ScriptType.ARABIC.
     */
    public static String[] getArabicFonts() {
        return (String[]) ScriptFontNames.latinUiFonts.clone();
    }

    public static String[] getThaiFonts() {
        return (String[]) ScriptFontNames.thaiFonts.clone();
    }

    public static String[] getHindiFonts() {
        return (String[]) ScriptFontNames.devanagariFonts.clone();
    }

    public static String[] getTamilFonts() {
        return (String[]) ScriptFontNames.tamilFonts.clone();
    }

    public static String[] getTeluguFonts() {
        return (String[]) ScriptFontNames.teluguFonts.clone();
    }

    public static String[] getTibetanFonts() {
        return (String[]) ScriptFontNames.tibetanFonts.clone();
    }

    public static String[] getMongolianFonts() {
        return (String[]) ScriptFontNames.mongolianFonts.clone();
    }

    public static String[] getEthiopicFonts() {
        return (String[]) ScriptFontNames.ethiopicFonts.clone();
    }

    public static String[] getSyriacFonts() {
        return (String[]) ScriptFontNames.syriacFonts.clone();
    }

    public static String[] getThaanaFonts() {
        return (String[]) ScriptFontNames.thaanaFonts.clone();
    }

    public static String[] getArmenianFonts() {
        return (String[]) ScriptFontNames.armenianFonts.clone();
    }

    public static String[] getGeorgianFonts() {
        return (String[]) ScriptFontNames.georgianFonts.clone();
    }

    public static String[] getSuperscriptFonts() {
        return (String[]) ScriptFontNames.windowsUiFonts.clone();
    }

    public static String[] getSubscriptFonts() {
        return (String[]) ScriptFontNames.modernUiFonts.clone();
    }

    public static String[] getLaoFonts() {
        return (String[]) ScriptFontNames.dokChampaFonts.clone();
    }

    public static String[] getKhmerFonts() {
        return (String[]) ScriptFontNames.khmerFonts.clone();
    }

    /**
     * Feeds the THAI_EXTRA row, whose only range is 0xE31 to 0xE4E, the gap between the two THAI
     * ranges.
     */
    public static String[] getThaiExtraFonts() {
        return (String[]) ScriptFontNames.genericFamilyNames.clone();
    }

    public static String[] getHiraganaFonts() {
        return (String[]) ScriptFontNames.japaneseFonts.clone();
    }

    public static String[] getKatakanaFonts() {
        return (String[]) ScriptFontNames.chineseFonts.clone();
    }

    public static String[] getYiFonts() {
        return (String[]) ScriptFontNames.yiFonts.clone();
    }

    public static String[] getCherokeeFonts() {
        return (String[]) ScriptFontNames.cherokeeFonts.clone();
    }

    public static String[] getCanadianAboriginalFonts() {
        return (String[]) ScriptFontNames.canadianFonts.clone();
    }

    public static String[] getHangulJamoFonts() {
        return (String[]) ScriptFontNames.koreanFonts.clone();
    }

    public static String[] getFullwidthFonts() {
        return (String[]) ScriptFontNames.mixedScriptFonts.clone();
    }

    public static String[] getBengaliFonts() {
        return (String[]) ScriptFontNames.bengaliFonts.clone();
    }

    public static String[] getGujaratiFonts() {
        return (String[]) ScriptFontNames.gujaratiFonts.clone();
    }

    public static String[] getKannadaFonts() {
        return (String[]) ScriptFontNames.kannadaFonts.clone();
    }

    public static String[] getMalayalamFonts() {
        return (String[]) ScriptFontNames.malayalamFonts.clone();
    }

    public static String[] getOriyaFonts() {
        return (String[]) ScriptFontNames.oriyaFonts.clone();
    }

    public static String[] getSinhalaFonts() {
        return (String[]) ScriptFontNames.sinhalaFonts.clone();
    }

    /**
     * Feeds the HIGH_AND_LOW_SURROGATES row.
     */
    public static String[] getHighAndLowSurrogatesFonts() {
        return (String[]) ScriptFontNames.cjkFallbackFonts.clone();
    }

    public static String[] getHangulSyllablesFonts() {
        return (String[]) ScriptFontNames.koreanFallbackFonts.clone();
    }

    /**
     * Feeds the LATIN row, the second to last, whose single probe is code point 33.
     */
    public static String[] getLatinFonts() {
        return (String[]) ScriptFontNames.defaultSymbolFont.clone();
    }

    /**
     * Feeds the last row, the one loaded for a null script; FontUtils.selectFallbackFont also
     * returns the initial font unchanged when its name equals any family here, ignoring case.
     */
    public static String[] getDefaultFonts() {
        return (String[]) ScriptFontNames.unicodeFonts.clone();
    }

    /**
     * Gets the code-point ranges (defined for each script type), or null
     * if no ranges are defined for the script type.
     * Each range holds its first code point, its last code point and a
     * code point used to test whether a font supports the range.
     *
     * @param script Type of script to get the code-point ranges for
     * @return The code-point ranges defined for the script type
     */
    public static int[][] getCodePointRanges(ScriptType script) {
        // CJK Unified Ideographs
        // CJK Compatibility Ideographs
        int cjkStart1 = 0x4E00;
        // Each script below is given as start, end and probe values: start and end are inclusive
        // bounds that FontUtils compares against single UTF-16 chars, while the probe is the one
        // code point that loadFonts and loadFontsFromSource pass to Font.canDisplay.
        int cjkEnd1 = 0x9FCF;
        int cjkBase1 = 0x4E00;
        int cjkStart2 = 0xF900;
        int cjkEnd2 = 0xFAFF;
        int cjkBase2 = 0xF900;
        // CJK Extension B
        int cjkExtStart = 0x20000;
        int cjkExtEnd = 0x2A6DF;
        int cjkExtBase = 0x20000;

        // Arabic
        int arabicStart1 = 0x0600;
        int arabicEnd1 = 0x06FF;
        int arabicBase1 = 0x0600;
        int arabicStart2 = 0xFB50;
        int arabicEnd2 = 0xFDFF;
        int arabicBase2 = 0xFB50;
        int arabicStart3 = 0xFE70;
        int arabicEnd3 = 0xFEFF;
        int arabicBase3 = 0xFE70;

        // Thai
        int thaiStart1 = 0x0E00;
        // THAI is split around THAI_EXTRA: 0x0E00 to 0xE30 and 0xE4F to 0xE7F here, 0xE31 to 0xE4E
        // for THAI_EXTRA, so a char such as 0xE40 counts as THAI_EXTRA only.
        int thaiEnd1 = 0xE30;
        // A probe need not lie at the range start, or even inside its own range: all three Thai
        // rows probe 0xE01, so a font that displays that code point passes both THAI and
        // THAI_EXTRA.
        int thaiBase1 = 0xE01;
        int thaiStart2 = 0xE4F;
        int thaiEnd2 = 0xE7F;
        int thaiBase2 = 0xE01;
        int thaiExtraStart = 0xE31;
        int thaiExtraEnd = 0xE4E;
        int thaiExtraBase = 0xE01;

        // Hindi
        int hindiStart1 = 0x900;
        int hindiEnd1 = 0x97F;
        // The Hindi probe is 0x904, four past the range start.
        int hindiBase1 = 0x904;
        int hindiStart2 = 0xA8E0;
        int hindiEnd2 = 0xA8FF;
        int hindiBase2 = 0xA8E0;

        // Tamil
        int tamilStart = 0xB80;
        int tamilEnd = 0xBFF;
        int tamilBase = 0xB82;

        // Telugu
        int teluguStart = 0xC00;
        int teluguEnd = 0xC7F;
        int teluguBase = 0xC00;

        // Tibet
        int tibetStart = 0xF00;
        int tibetEnd = 0xFFF;
        int tibetBase = 0xF00;

        // Mongol
        int mongolStart = 0x1800;
        int mongolEnd = 0x18AF;
        int mongolBase = 0x1800;

        // Ethiopic
        int ethiopicStart = 0x1200;
        int ethiopicEnd = 0x137F;
        int ethiopicBase = 0x1200;

        // Syriac
        int syriacStart = 0x700;
        int syriacEnd = 0x74F;
        int syriacBase = 0x710;

        // Thaana
        int thaanaStart = 0x780;
        int thaanaEnd = 0x7BF;
        int thaanaBase = 0x780;

        // Armenian
        int armenianStart1 = 0x530;
        int armenianEnd1 = 0x58F;
        int armenianBase1 = 0x531;
        int armenianStart2 = 0xFB13;
        int armenianEnd2 = 0xFB17;
        int armenianBase2 = 0xFB13;

        // Georgian
        int georgianStart = 0x10A0;
        int georgianEnd = 0x10FF;
        // The Georgian probe 0x10D0 sits in the upper part of 0x10A0 to 0x10FF.
        int georgianBase = 0x10D0;

        // Superscript
        int superscriptStart1 = 0x2070;
        int superscriptEnd1 = 0x2071;
        int superscriptBase1 = 0x2070;
        int superscriptStart2 = 0x2074;
        int superscriptEnd2 = 0x207F;
        int superscriptBase2 = 0x2074;

        // Subscript
        int subscriptStart = 0x2080;
        int subscriptEnd = 0x209F;
        int subscriptBase = 0x2080;

        // Lao
        int laoStart = 0xE80;
        int laoEnd = 0xEFF;
        int laoBase = 0xE81;

        // Khmer
        int khmerStart = 0x1780;
        int khmerEnd = 0x17FF;
        int khmerBase = 0x1780;

        // Hiragana
        int hiraganaStart = 0x3040;
        int hiraganaEnd = 0x309F;
        int hiraganaBase = 0x3041;

        // Katakana
        int katakanaStart = 0x30A0;
        int katakanaEnd = 0x30FF;
        int katakanaBase = 0x30A1;

        // Yi Syllables
        int yiStart = 0xA000;
        int yiEnd = 0xA48F;
        int yiBase = 0xA000;

        // Cherokee
        int cherokeeStart = 0x13A0;
        int cherokeeEnd = 0x13FF;
        int cherokeeBase = 0x13A0;

        // Canadian Aboriginal
        int canadianStart = 0x1400;
        int canadianEnd = 0x167F;
        int canadianBase = 0x1401;

        // Hangul Jamo Collection
        int jamoStart1 = 0x1100;
        int jamoEnd1 = 0x11FF;
        int jamoBase1 = 0x1100;
        int jamoStart2 = 0x3130;
        int jamoEnd2 = 0x318E;
        // The second Jamo range ends at 0x318E and probes 0x3131.
        int jamoBase2 = 0x3131;

        // Fullwidth
        int fullwidthStart1 = 0xFF01;
        int fullwidthEnd1 = 0xFF5E;
        int fullwidthBase1 = 0xFF01;
        int fullwidthStart2 = 0xFFE0;
        int fullwidthEnd2 = 0xFFE6;
        int fullwidthBase2 = 0xFFE0;

        // Bengali
        int bengaliStart = 0x981;
        int bengaliEnd = 0x9FA;
        int bengaliBase = 0x985;

        // Gujarati
        int gujaratiStart = 0xA81;
        int gujaratiEnd = 0xAF1;
        int gujaratiBase = 0xA85;

        // Kannada
        int kannadaStart = 0xC82;
        int kannadaEnd = 0xCF2;
        int kannadaBase = 0xC85;

        // Malayalam
        int malayalamStart = 0xD00;
        int malayalamEnd = 0xD7F;
        int malayalamBase = 0xD05;

        // Oriya
        int oriyaStart = 0xB00;
        int oriyaEnd = 0xB7F;
        int oriyaBase = 0xB05;

        // Sinhala
        int sinhalaStart = 0xD80;
        int sinhalaEnd = 0xDFF;
        int sinhalaBase = 0xD85;

        // Hangul Sylables
        int hangulStart = 0xAC00;
        // Ends at 0xD7A3, below the surrogate start 0xD800, so these two ranges never overlap.
        int hangulEnd = 0xD7A3;
        int hangulBase = 0xAC00;

        // High and Low Surrogates
        int surrogateStart = 0xD800;
        // Because FontUtils compares single UTF-16 chars, each half of a supplementary character
        // falls in 0xD800 to 0xDFFF and can mark this script as required.
        int surrogateEnd = 0xDFFF;
        int surrogateBase = 0xD800;

        // The branches compare with ==, so a null script falls through every one of them to the
        // final null.
        if (script == ScriptType.LATIN) {
            // LATIN is 33 to 127 inclusive with probe 33; space (32) lies outside, so
            // FontUtils.selectFallbackFont counts space as LATIN through a separate test. For
            // example, 'A' (65) lies inside.
            return new int[][]{{33, 127, 33}};
        } else if (script == ScriptType.CJK) {
            // Two rows mean two probes: in loadFonts a substitute font must display both 0x4E00
            // and 0xF900 to count as a CJK match.
            return new int[][]{
                    {cjkStart1, cjkEnd1, cjkBase1},
                    {cjkStart2, cjkEnd2, cjkBase2}
            };
        } else if (script == ScriptType.ARABIC) {
            // Three probes, 0x0600, 0xFB50 and 0xFE70; failing any one of them rejects a
            // substitute font.
            return new int[][]{
                    {arabicStart1, arabicEnd1, arabicBase1},
                    {arabicStart2, arabicEnd2, arabicBase2},
                    {arabicStart3, arabicEnd3, arabicBase3}
            };
        } else if (script == ScriptType.THAI) {
            return new int[][]{
                    {thaiStart1, thaiEnd1, thaiBase1},
                    {thaiStart2, thaiEnd2, thaiBase2}
            };
        } else if (script == ScriptType.THAI_EXTRA) {
            return new int[][]
                    {
                            {thaiExtraStart, thaiExtraEnd, thaiExtraBase}
                    };
        } else if (script == ScriptType.HINDI) {
            return new int[][]{
                    {hindiStart1, hindiEnd1, hindiBase1},
                    {hindiStart2, hindiEnd2, hindiBase2}
            };
        } else if (script == ScriptType.TAMIL) {
            return new int[][]{
                    {tamilStart, tamilEnd, tamilBase}
            };
        } else if (script == ScriptType.TELUGU) {
            return new int[][]{
                    {teluguStart, teluguEnd, teluguBase}
            };
        } else if (script == ScriptType.TIBET) {
            return new int[][]{
                    {tibetStart, tibetEnd, tibetBase}
            };
        } else if (script == ScriptType.MONGOL) {
            return new int[][]{
                    {mongolStart, mongolEnd, mongolBase}
            };
        } else if (script == ScriptType.ETHIOPIC) {
            return new int[][]{
                    {ethiopicStart, ethiopicEnd, ethiopicBase}
            };
        } else if (script == ScriptType.SYRIAC) {
            return new int[][]{
                    {syriacStart, syriacEnd, syriacBase}
            };
        } else if (script == ScriptType.THAANA) {
            return new int[][]{
                    {thaanaStart, thaanaEnd, thaanaBase}
            };
        } else if (script == ScriptType.ARMENIAN) {
            return new int[][]{
                    {armenianStart1, armenianEnd1, armenianBase1},
                    {armenianStart2, armenianEnd2, armenianBase2}
            };
        } else if (script == ScriptType.GEORGIAN) {
            return new int[][]{
                    {georgianStart, georgianEnd, georgianBase}
            };
        } else if (script == ScriptType.SUPERSCRIPT) {
            // Two rows, 0x2070 to 0x2071 and 0x2074 to 0x207F, so 0x2072 and 0x2073 are not part
            // of SUPERSCRIPT.
            return new int[][]{
                    {superscriptStart1, superscriptEnd1, superscriptBase1},
                    {superscriptStart2, superscriptEnd2, superscriptBase2}
            };
        } else if (script == ScriptType.SUBSCRIPT) {
            return new int[][]{
                    {subscriptStart, subscriptEnd, subscriptBase}
            };
        } else if (script == ScriptType.LAO) {
            return new int[][]{
                    {laoStart, laoEnd, laoBase}
            };
        } else if (script == ScriptType.KHMER) {
            return new int[][]{
                    {khmerStart, khmerEnd, khmerBase}
            };
        } else if (script == ScriptType.HIRAGANA) {
            return new int[][]{
                    {hiraganaStart, hiraganaEnd, hiraganaBase}
            };
        } else if (script == ScriptType.KATAKANA) {
            return new int[][]{
                    {katakanaStart, katakanaEnd, katakanaBase}
            };
        } else if (script == ScriptType.YI_SYLLABLES) {
            return new int[][]{
                    {yiStart, yiEnd, yiBase}
            };
        } else if (script == ScriptType.CHEROKEE) {
            return new int[][]{
                    {cherokeeStart, cherokeeEnd, cherokeeBase}
            };
        } else if (script == ScriptType.CANADIAN_ABORIGINAL) {
            return new int[][]{
                    {canadianStart, canadianEnd, canadianBase}
            };
        } else if (script == ScriptType.HANGUL_JAMO) {
            return new int[][]{
                    {jamoStart1, jamoEnd1, jamoBase1},
                    {jamoStart2, jamoEnd2, jamoBase2}
            };
        } else if (script == ScriptType.FULLWIDTH) {
            return new int[][]{
                    {fullwidthStart1, fullwidthEnd1, fullwidthBase1},
                    {fullwidthStart2, fullwidthEnd2, fullwidthBase2}
            };
        } else if (script == ScriptType.BENGALI) {
            return new int[][]{
                    {bengaliStart, bengaliEnd, bengaliBase}
            };
        } else if (script == ScriptType.GUJARATI) {
            return new int[][]{
                    {gujaratiStart, gujaratiEnd, gujaratiBase}
            };
        } else if (script == ScriptType.KANNADA) {
            return new int[][]{
                    {kannadaStart, kannadaEnd, kannadaBase}
            };
        } else if (script == ScriptType.MALAYALAM) {
            return new int[][]{
                    {malayalamStart, malayalamEnd, malayalamBase}
            };
        } else if (script == ScriptType.ORIYA) {
            return new int[][]{
                    {oriyaStart, oriyaEnd, oriyaBase}
            };
        } else if (script == ScriptType.SINHALA) {
            return new int[][]{
                    {sinhalaStart, sinhalaEnd, sinhalaBase}
            };
        } else if (script == ScriptType.HANGUL_SYLLABLES) {
            return new int[][]{
                    {hangulStart, hangulEnd, hangulBase}
            };
        } else if (script == ScriptType.HIGH_AND_LOW_SURROGATES) {
            return new int[][]{
                    {surrogateStart, surrogateEnd, surrogateBase}
            };
        }

        // Reached for a null script or any ScriptType without a branch above; loadFonts then skips
        // both the probe test and the source scan, FontUtils.isTextInScript answers false, and
        // FontUtils.selectFallbackFont cannot mark the script as required.
        return null;
    }

    /**
     * Gets the scaling factor to apply to a fall back font. If no scaling is
     * registered for the script, we default to no scaling.
     *
     * @param script Script to scale for
     * @return The scaling to apply to the fall back font for the give script
     */
    public float getScale(ScriptType script) {
        // The containsKey check makes a script without an entry yield 1f instead of unboxing a
        // null Float.
        if (scaleByScript.containsKey(script)) {
            return scaleByScript.get(script);
        }

        return 1f;
    }

    /**
     * Load the fonts for a given script
     *
     * @param script
     *            Script to load the known fall backs for
     * @return Font list that can be used for the given script
     */
    private Font[] loadFonts(ScriptType script) {
        // Picks the name row: the last row for null, otherwise the row at the script's ordinal,
        // which lines up only while buildFallbackNames lists its rows in ScriptType order; an
        // ordinal past the end throws ArrayIndexOutOfBoundsException.
        String[] fam = (script == null) ? fallbackNames[fallbackNames.length - 1] : fallbackNames[script.ordinal()];
        // One match anywhere in the row is enough to keep the whole name-based row, substitutes
        // included.
        boolean match = false;
        // One slot per family name, so unless a source scan replaces it, the font row and the name
        // row have equal length.
        Font[] fonts = new Font[fam.length];
        // Null for a null script and for scripts without ranges, which turns off both the probe
        // test and the source scan below.
        int[][] ranges = getCodePointRanges(script);
        // if the script is null, this is the General set, which is the last in
        // our set of fallback families, so use the last entry.
        for (int i = 0; i < fonts.length; i++) {
            // Each candidate is created at size 10 through defaultSource as it is at construction
            // time; later source changes do not alter fonts already in the table.
            Font f = FontAttributes.createFont(fam[i], 10f, defaultSource);
            // An exact, case-sensitive name match means the family resolved as requested; a font
            // with a different name is treated as a substitute that counts only when it displays
            // every probe.
            if (f.getName().equals(fam[i])) {
                match = true;
            } else if (ranges != null) {
                // check ranges to make sure the font supports the full range-set
                // provided (if one has been provided)
                boolean supportsAllRanges = true;
                // The loop does not stop at the first failure, and any single failing probe leaves
                // supportsAllRanges false; for ARABIC, a font lacking 0xFE70 fails even if 0x0600
                // and 0xFB50 display.
                for (int rangeIndex = 0; rangeIndex < ranges.length; rangeIndex++) {
                    if (!f.canDisplay(ranges[rangeIndex][2]))
                        supportsAllRanges = false;
                }
                if (supportsAllRanges)
                    match = true;
            }
            // Stored whether or not it matched, so fonts[i] always stays aligned with fam[i].
            fonts[i] = f;
        }

        // if no fonts based on family name match any fallback fonts,
        // and code point ranges have been defined, look at the fonts of the source
        // and select any that matches the code point range
        if (!match && ranges != null) {
            // Runs only when nothing in the row matched; the scan may return more or fewer fonts
            // than there are names.
            Font[] additionalFonts = loadFontsFromSource(ranges, defaultSource);
            // An empty scan keeps the unmatched name-based row, so the script is not left without
            // fonts.
            if (additionalFonts.length > 0)
                return additionalFonts;
        }

        // Name-based row, aligned index for index with fam.
        return fonts;
    }

    /**
     * Searches the fonts of the specified source for fonts that support
     * the given code-point ranges
     *
     * @param ranges  Code-point ranges the fonts must support
     * @param source  Source to search for fonts
     * @return Font list that can be used for the given ranges
     */
    private Font[] loadFontsFromSource(int[][] ranges, LayoutBase source) {
        // Collects passing fonts in the order the source lists its families; loadFonts passes
        // defaultSource here.
        List<Font> fonts = new ArrayList<Font>();

        // Every family the source reports is tried, so this costs one Font creation per family for
        // each script that reaches this scan.
        FontFamily[] families = source.getGlyphs();

        for (int i = 0; i < families.length; i++) {
            Font f = FontAttributes.createFont(families[i].getName(), 10f, source);
            boolean supportsAllRanges = true;
            // Same all-probes rule as loadFonts: a family is kept only if canDisplay is true for
            // the probe of every range.
            for (int rangeIndex = 0; rangeIndex < ranges.length; rangeIndex++) {
                if (!f.canDisplay(ranges[rangeIndex][2]))
                    supportsAllRanges = false;
            }
            if (supportsAllRanges)
                fonts.add(f);
        }

        // Yields an empty array when no family passes, which loadFonts detects by its length.
        return fonts.toArray(new Font[0]);
    }
}
