/*
 * Builds lazily created tables of fallback font family names per script and of AWT fonts probed at
 * size 10, and supplies the Unicode ranges used to sort characters by script. The constructor
 * fills fontFamilyNames first and fontsByScript second, because createFonts reads the names by
 * Script ordinal. Both tables hold one row per Script constant in declaration order, plus a final
 * row for the default families, so row i belongs to Script.values()[i].
 * FontFactory.findFontForText walks these rows together with getUnicodeRanges and getFontScale to
 * pick a font that can display a given text.
 */
package com.belvovio.editor.internal.fonts4;

import com.belvovio.editor.internal.c.a.s.internal.fontsources.DefaultFontSource;
import com.belvovio.editor.internal.c.a.s.internal.fontsources.FontSource2;
import com.belvovio.editor.internal.drawing5.FontUtils;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily;

public class FontFallbackRegistry
{    private static FontSource2 fontSource = new DefaultFontSource();


    /**
     * Singleton instance
     */
    private static FontFallbackRegistry instance = null;
    
    /**
     * Per-script size factors read by getFontScale; a script with no entry here scales by 1.0.
     */
    private java.util.Map<Script, Float> fontScales = null;
    /**
     * Candidate family names, one row per Script ordinal plus a last row of default families,
     * which makes 35 rows for the 34 constants.
     */
    private String[][] fontFamilyNames = null;
    /**
     * Fonts aligned with fontFamilyNames row by row. Within a row, each font sits at the same
     * index as its name, unless createFonts replaced the row with fonts found in the font source;
     * then the row length can differ from the name row.
     */
    private java.awt.Font[][] fontsByScript = null;
        
    /**
     * Private C-tor
     */
    private FontFallbackRegistry()
    {
        fontScales = new java.util.HashMap<Script, Float>();
        // Must run before loadFontsByScript: createFonts indexes fontFamilyNames by Script ordinal
        // and would throw a NullPointerException if the field were still null.
        fontFamilyNames = loadFontFamilyNames();
        fontsByScript = loadFontsByScript();
    }
    
    /**
     * Returns singleton instance for this class.
     * 
     * @return Returns instance of FontFallbackRegistry class
     */
    public static FontFallbackRegistry getInstance()
    {
        // The first call pays for probing every listed family, and possibly for scanning all
        // families of the font source; later calls reuse the built tables.
        if (instance == null)
        {
            instance = new FontFallbackRegistry();
        }
        
        return instance;
    }
    
    /**
     * Collects the family names listed for every script, followed by the default families.
     */
    private String[][] loadFontFamilyNames()
    {
        // The row order must match the Script declaration order, since createFonts and FontFactory
        // look rows up by ordinal. A new Script constant needs its row at the same position,
        // before the default row, which createFonts(null) reads as the last one.
        fontFamilyNames = new String[][] {
                        FontFallbackRegistry.getCjkFamilies(),
                        FontFallbackRegistry.getArabicFamilies(),
                        FontFallbackRegistry.getThaiFamilies(),
                        FontFallbackRegistry.getHindiFamilies(),
                        FontFallbackRegistry.getTamilFamilies(),
                        FontFallbackRegistry.getTeluguFamilies(),
                        FontFallbackRegistry.getTibetFamilies(),
                        FontFallbackRegistry.getMongolFamilies(),
                        FontFallbackRegistry.getEthiopicFamilies(),
                        FontFallbackRegistry.getSyriacFamilies(),
                        FontFallbackRegistry.getThaanaFamilies(),
                        FontFallbackRegistry.getArmenianFamilies(),
                        FontFallbackRegistry.getGeorgianFamilies(),
                        FontFallbackRegistry.getSuperscriptFamilies(),
                        FontFallbackRegistry.getSubscriptFamilies(),
                        FontFallbackRegistry.getLaoFamilies(),
                        FontFallbackRegistry.getKhmerFamilies(),
                        FontFallbackRegistry.getThaiExtraFamilies(),
                        FontFallbackRegistry.getHiraganaFamilies(),
                        FontFallbackRegistry.getKatakanaFamilies(),
                        FontFallbackRegistry.getYiFamilies(),
                        FontFallbackRegistry.getCherokeeFamilies(),
                        FontFallbackRegistry.getCanadianAboriginalFamilies(),
                        FontFallbackRegistry.getHangulJamoFamilies(),
                        FontFallbackRegistry.getFullwidthFamilies(),
                        FontFallbackRegistry.getBengaliFamilies(),
                        FontFallbackRegistry.getGujaratiFamilies(),
                        FontFallbackRegistry.getKannadaFamilies(),
                        FontFallbackRegistry.getMalayalamFamilies(),
                        FontFallbackRegistry.getOriyaFamilies(),
                        FontFallbackRegistry.getSinhalaFamilies(),
                        FontFallbackRegistry.getHangulSyllablesFamilies(),
                        FontFallbackRegistry.getHighAndLowSurrogatesFamilies(),
                        FontFallbackRegistry.getLatinFamilies(),
                        FontFallbackRegistry.getDefaultFamilies()
            };
        
        return fontFamilyNames;
    }
    
    private java.awt.Font[][] loadFontsByScript()
    {
        // Each createFonts call reads the field filled by loadFontFamilyNames. The order here
        // mirrors that array, so row i of both tables describes the same script. The final null
        // entry yields fonts for the default families without any range check.
        return new java.awt.Font[][] {
                createFonts(Script.CJK),
                createFonts(Script.ARABIC),
                createFonts(Script.THAI),
                createFonts(Script.HINDI),
                createFonts(Script.TAMIL),
                createFonts(Script.TELUGU),
                createFonts(Script.TIBET),
                createFonts(Script.MONGOL),
                createFonts(Script.ETHIOPIC),
                createFonts(Script.SYRIAC),
                createFonts(Script.THAANA),
                createFonts(Script.ARMENIAN),
                createFonts(Script.GEORGIAN),
                createFonts(Script.SUPERSCRIPT),
                createFonts(Script.SUBSCRIPT),
                createFonts(Script.LAO),
                createFonts(Script.KHMER),
                createFonts(Script.THAI_EXTRA),
                createFonts(Script.HIRAGANA),
                createFonts(Script.KATAKANA),
                createFonts(Script.YI_SYLLABLES),
                createFonts(Script.CHEROKEE),
                createFonts(Script.CANADIAN_ABORIGINAL),
                createFonts(Script.HANGUL_JAMO),
                createFonts(Script.FULLWIDTH),
                createFonts(Script.BENGALI),
                createFonts(Script.GUJARATI),
                createFonts(Script.KANNADA),
                createFonts(Script.MALAYALAM),
                createFonts(Script.ORIYA),
                createFonts(Script.SINHALA),
                createFonts(Script.HANGUL_SYLLABLES),
                createFonts(Script.HIGH_AND_LOW_SURROGATES),
                createFonts(Script.LATIN),
                createFonts(null)
            };
    }
    
    /**
     * Returned without copying, so callers share the registry's rows. FontFactory compares a row's
     * length here with the matching fontsByScript row to tell whether the font row was replaced.
     */
    public String[][] getFontFamilyNames()
    {
        return this.fontFamilyNames;
    }
    
    public java.awt.Font[][] getFontsByScript()
    {
        return this.fontsByScript;
    }
    
    /**
     * Each family getter clones its list, so a caller that edits the returned array leaves the
     * shared name list unchanged. The clone is shallow, which is enough because strings are
     * immutable.
     */
    public static String[] getFallbackFamilies()
    {
        return FontNameLists.symbolFontNames.clone();
    }
    
    public static String[] getCjkFamilies()
    {
        return FontNameLists.eastAsianGothicFontNames.clone();
    }
    
    public static String[] getArabicFamilies()
    {
        return FontNameLists.latinFontNames.clone();
    }
    
    public static String[] getThaiFamilies()
    {
        return FontNameLists.thaiFontNames.clone();
    }
    
    public static String[] getHindiFamilies()
    {
        return FontNameLists.indicFontNames.clone();
    }
    
    public static String[] getTamilFamilies()
    {
        return FontNameLists.tamilFontNames.clone();
    }
    
    public static String[] getTeluguFamilies()
    {
        return FontNameLists.teluguFontNames.clone();
    }
    
    public static String[] getTibetFamilies()
    {
        return FontNameLists.tibetanFontNames.clone();
    }
    
    public static String[] getMongolFamilies()
    {
        return FontNameLists.mongolianFontNames.clone();
    }
    
    public static String[] getEthiopicFamilies()
    {
        return FontNameLists.ethiopicFontNames.clone();
    }
    
    public static String[] getSyriacFamilies()
    {
        return FontNameLists.syriacFontNames.clone();
    }
    
    public static String[] getThaanaFamilies()
    {
        return FontNameLists.tifinaghFontNames.clone();
    }
    
    public static String[] getArmenianFamilies()
    {
        return FontNameLists.armenianFontNames.clone();
    }
    
    public static String[] getGeorgianFamilies()
    {
        return FontNameLists.georgianFontNames.clone();
    }
    
    public static String[] getSuperscriptFamilies()
    {
        return FontNameLists.uiFontNames.clone();
    }
    
    public static String[] getSubscriptFamilies()
    {
        return FontNameLists.modernFontNames.clone();
    }
    
    public static String[] getLaoFamilies()
    {
        return FontNameLists.laoFontNames.clone();
    }
    
    public static String[] getKhmerFamilies()
    {
        return FontNameLists.khmerFontNames.clone();
    }
    
    public static String[] getThaiExtraFamilies()
    {
        return FontNameLists.genericFamilyNames.clone();
    }
    
    public static String[] getHiraganaFamilies()
    {
        return FontNameLists.cjkFontNames.clone();
    }
    
    public static String[] getKatakanaFamilies()
    {
        return FontNameLists.cjkUiFontNames.clone();
    }
    
    public static String[] getYiFamilies()
    {
        return FontNameLists.yiFontNames.clone();
    }
    
    public static String[] getCherokeeFamilies()
    {
        return FontNameLists.cherokeeFontNames.clone();
    }
    
    public static String[] getCanadianAboriginalFamilies()
    {
        return FontNameLists.canadianSyllabicsFontNames.clone();
    }
    
    public static String[] getHangulJamoFamilies()
    {
        return FontNameLists.koreanFontNames.clone();
    }
    
    public static String[] getFullwidthFamilies()
    {
        return FontNameLists.japaneseFontNames.clone();
    }
    
    public static String[] getBengaliFamilies()
    {
        return FontNameLists.bengaliFontNames.clone();
    }
    
    public static String[] getGujaratiFamilies()
    {
        return FontNameLists.gurmukhiFontNames.clone();
    }
    
    public static String[] getKannadaFamilies()
    {
        return FontNameLists.kannadaFontNames.clone();
    }
    
    public static String[] getMalayalamFamilies()
    {
        return FontNameLists.gujaratiFontNames.clone();
    }
    
    public static String[] getOriyaFamilies()
    {
        return FontNameLists.odiaFontNames.clone();
    }
    
    public static String[] getSinhalaFamilies()
    {
        return FontNameLists.sinhalaFontNames.clone();
    }
    
    public static String[] getHighAndLowSurrogatesFamilies()
    {
        return FontNameLists.fallbackFontNames.clone();
    }
    
    public static String[] getHangulSyllablesFamilies()
    {
        return FontNameLists.koreanFallbackFontNames.clone();
    }
    
    public static String[] getLatinFamilies()
    {
        return FontNameLists.defaultFontNames.clone();
    }
    
    /**
     * Used both as the last table row and by FontFactory.findFontForText, which returns a font
     * unchanged when its name equals one of these families, ignoring case.
     */
    public static String[] getDefaultFamilies()
    {
        return FontNameLists.unicodeFontNames.clone();
    }
    
    /**
     * Returns Unicode ranges defined for particular script in a form {start, end, testSymbol}.
     * The last value is a character used to test whether a font supports the range.
     * Returns null for scripts without defined ranges.
     */
    public static int[][] getUnicodeRanges(Script script)
    {
        // Worked example: for 'A' (65), 33 <= 65 <= 127, so FontFactory marks LATIN as used. A
        // space (32) lies below this range, which is why FontFactory counts a space for LATIN
        // separately. The test symbol 33 is the character createFonts asks a candidate font to
        // display.
        if (script == Script.LATIN) {
            return new int[][] {
                new int[] { 33, 127, 33 }
            };
        }

        // A script with several ranges needs a candidate that displays the test symbol of each
        // range: a CJK font passes only if canDisplay is true for both 19968 and 63744.
        if (script == Script.CJK) {
            return new int[][] {
                new int[] { 19968, 40911, 19968 },
                new int[] { 63744, 64255, 63744 }
            };
        }

        if (script == Script.ARABIC) {
            return new int[][] {
                new int[] { 1536, 1791, 1536 },
                new int[] { 64336, 65023, 64336 },
                new int[] { 65136, 65279, 65136 }
            };
        }

        // THAI splits its block around the THAI_EXTRA range 3633..3662, so a character in that gap
        // counts for THAI_EXTRA only. Both scripts probe fonts with the same test symbol 3585.
        if (script == Script.THAI) {
            return new int[][] {
                new int[] { 3584, 3632, 3585 },
                new int[] { 3663, 3711, 3585 }
            };
        }

        if (script == Script.THAI_EXTRA) {
            return new int[][] {
                new int[] { 3633, 3662, 3585 }
            };
        }

        if (script == Script.HINDI) {
            return new int[][] {
                new int[] { 2304, 2431, 2308 }, // Devanagari used for Hindi language
                new int[] { 43232, 43263, 43232 }
            };
        }

        if (script == Script.TAMIL) {
            return new int[][] {
                new int[] { 2944, 3071, 2946 }
            };
        }

        if (script == Script.TELUGU) {
            return new int[][] {
                new int[] { 3072, 3199, 3072 }
            };
        }

        if (script == Script.TIBET) {
            return new int[][] {
                new int[] { 3840, 4095, 3840 }
            };
        }

        if (script == Script.MONGOL) {
            return new int[][] {
                new int[] { 6144, 6319, 6144 }
            };
        }

        if (script == Script.ETHIOPIC) {
            return new int[][] {
                new int[] { 4608, 4991, 4608 }
            };
        }

        if (script == Script.SYRIAC) {
            return new int[][] {
                new int[] { 1792, 1871, 1808 }
            };
        }

        if (script == Script.THAANA) {
            return new int[][] {
                new int[] { 1920, 1983, 1920 }
            };
        }

        if (script == Script.ARMENIAN) {
            return new int[][] {
                new int[] { 1328, 1423, 1329 },
                new int[] { 64275, 64279, 64275 }
            };
        }

        if (script == Script.GEORGIAN) {
            return new int[][] {
                new int[] { 4256, 4351, 4304 }
            };
        }

        if (script == Script.SUPERSCRIPT) {
            return new int[][] {
                new int[] { 8304, 8305, 8304 },
                new int[] { 8308, 8319, 8308 }
            };
        }

        if (script == Script.SUBSCRIPT) {
            return new int[][] {
                new int[] { 8320, 8351, 8320 }
            };
        }

        if (script == Script.LAO) {
            return new int[][] {
                new int[] { 3712, 3839, 3713 }
            };
        }

        if (script == Script.KHMER) {
            return new int[][] {
                new int[] { 6016, 6143, 6016 }
            };
        }

        if (script == Script.HIRAGANA) {
            return new int[][] {
                new int[] { 12352, 12447, 12353 }
            };
        }

        if (script == Script.KATAKANA) {
            return new int[][] {
                new int[] { 12448, 12543, 12449 }
            };
        }

        if (script == Script.YI_SYLLABLES) {
            return new int[][] {
                new int[] { 40960, 42127, 40960 }
            };
        }

        if (script == Script.CHEROKEE) {
            return new int[][] {
                new int[] { 5024, 5119, 5024 }
            };
        }

        if (script == Script.CANADIAN_ABORIGINAL) {
            return new int[][] {
                new int[] { 5120, 5759, 5121 }
            };
        }

        if (script == Script.HANGUL_JAMO) {
            return new int[][] {
                new int[] { 4352, 4607, 4352 },
                new int[] { 12592, 12686, 12593 }
            };
        }

        if (script == Script.FULLWIDTH) {
            return new int[][] {
                new int[] { 65281, 65374, 65281 },
                new int[] { 65504, 65510, 65504 }
            };
        }

        if (script == Script.BENGALI) {
            return new int[][] {
                new int[] { 2433, 2554, 2437 }
            };
        }

        if (script == Script.GUJARATI) {
            return new int[][] {
                new int[] { 2689, 2801, 2693 }
            };
        }

        if (script == Script.KANNADA) {
            return new int[][] {
                new int[] { 3202, 3314, 3205 }
            };
        }

        if (script == Script.MALAYALAM) {
            return new int[][] {
                new int[] { 3328, 3455, 3333 }
            };
        }

        if (script == Script.ORIYA) {
            return new int[][] {
                new int[] { 2816, 2943, 2821 }
            };
        }

        if (script == Script.SINHALA) {
            return new int[][] {
                new int[] { 3456, 3583, 3461 }
            };
        }

        if (script == Script.HANGUL_SYLLABLES) {
            return new int[][] {
                new int[] { 44032, 55203, 44032 }
            };
        }

        // These bounds cover UTF-16 surrogate code units. FontFactory tests one char at a time, so
        // it classifies each half of a supplementary character here rather than by its code point.
        if (script == Script.HIGH_AND_LOW_SURROGATES) {
            return new int[][] {
                new int[] { 55296, 57343, 55296 }
            };
        }

        // A null result, which includes a null script, makes FontFactory skip the script during
        // classification. It also makes createFonts accept listed fonts only by name and never
        // scan the font source.
        return null;
    }
    
    /**
     * Returns scaling index for font used for particular Unicode script.
     * 
     * @param   script  The script to get index for
     * 
     * @return  The scaling index for the script specified or 1.0 if unknown.
     */
    public float getFontScale(Script script)
    {
        // A map returns null for a missing key, so the containsKey check avoids unboxing null.
        // FontFactory returns a found font at once when its scale differs from 1.0, and applies
        // height compensation only when the scale is exactly 1.0.
        if (fontScales.containsKey(script))
        {
            return fontScales.get(script).floatValue();
        }
        
        return 1.0f;
    }
    
    /**
     * Tests all possible font families listed for particular script if they have all symbols required
     */
    private java.awt.Font[] createFonts(Script script)
    {
        // A null script selects the last row, the default families; any other script selects the
        // row at its ordinal. Example: Script.THAI has ordinal 2, so it reads fontFamilyNames[2].
        String[] names = (script == null) ? fontFamilyNames[fontFamilyNames.length - 1] : fontFamilyNames[script.ordinal()];
        // Sized to the name list so that each probed font stays at its name's index, which
        // FontFactory relies on when it reads a font's name from fontFamilyNames by the font's
        // index.
        java.awt.Font[] fonts = new java.awt.Font[names.length];
        
        // One flag covers the whole row: a single acceptable font anywhere in the list is enough
        // to keep the listed fonts.
        boolean verified = false;
        int[][] ranges = FontFallbackRegistry.getUnicodeRanges(script);
        for (int index = 0; index < fonts.length; index++)
        {
            // Probed at size 10 only for the availability and canDisplay checks. FontFactory later
            // builds the real DrawingFont from the family name at the text's own size.
            java.awt.Font font = FontUtils.createFont(names[index], 10.0f, fontSource);
            // A font with another name means the requested one is not available, so we check the name.
            if (font.getName().equals(names[index]))
            {
                verified = true;
            }
            else if (ranges != null)
            {
                // Otherwise accept the font if it can display the test symbol of every range.
                boolean verify = true;
                // Every range is checked without stopping early, and verify stays true only if the
                // font displays all test symbols. Example: for ARABIC the font must display 1536,
                // 64336 and 65136.
                for (int rangeI = 0; rangeI < ranges.length; rangeI++)
                {
                    if (!font.canDisplay(ranges[rangeI][2]))
                    {
                        verify = false;
                    }
                }
                
                if (verify)
                {
                    verified = true;
                }
            }
            
            // Rejected fonts are stored too, because the row must stay aligned with the names.
            // FontFactory filters them later with canDisplayUpTo on the actual text.
            fonts[index] = font;
        }
        
        // If no listed font fits, use the fonts of the font source that cover all ranges
        if (!verified && ranges != null)
        {
            // The replacement row is no longer aligned with the name list. This is why FontFactory
            // uses each font's own family name when the font row is longer than the name row.
            java.awt.Font[] superiorFonts = this.loadFontsForRanges(ranges, fontSource);
            // If the font source has nothing covering every range either, the listed fonts are
            // returned unverified, so a row with names never comes back empty.
            if (superiorFonts.length > 0)
            {
                return superiorFonts;
            }
        }
        
        return fonts;
    }
    
    /**
     * Scans every family the given source offers, probes each at size 10, and keeps, in the
     * source's order, those that display the test symbol of every range. The result may be empty.
     */
    private java.awt.Font[] loadFontsForRanges(int[][] ranges, FontSource2 fontsources)
    {
        java.util.List<java.awt.Font> fonts = new java.util.ArrayList<java.awt.Font>();
        for (PlatformFontFamily fontfamily : fontsources.getFontFamilies())
        {
            java.awt.Font font = FontUtils.createFont(fontfamily.getFamilyName(), 10.0f, fontsources);
            boolean verify = true;
            for (int index = 0; index < ranges.length; index++)
            {
                if (!font.canDisplay(ranges[index][2]))
                {
                    verify = false;
                }
            }
            
            if (verify)
            {
                fonts.add(font);
            }
        }
        
        return fonts.toArray(new java.awt.Font[0]);
    }
}
