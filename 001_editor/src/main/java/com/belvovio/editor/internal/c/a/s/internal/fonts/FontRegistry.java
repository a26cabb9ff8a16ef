/*
 * Builds, once per process, the tables that map writing scripts to font-name lists and to loaded
 * fallback fonts. The private constructor first fills fontNames from copies of the FontNameLists
 * arrays, then fills fallbackFonts by calling loadFonts for each script, which reads fontNames.
 * loadFonts creates a 10-point font for every listed name. If none of those fonts either carries
 * the requested name or covers the script's probe code points, it scans every family from the
 * shared font source instead. getUnicodeRanges supplies the probe points, and getScale supplies a
 * per-script size factor.
 */
package com.belvovio.editor.internal.c.a.s.internal.fonts;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily;
import com.belvovio.editor.internal.c.a.s.internal.fontsources.DefaultFontSource;
import com.belvovio.editor.internal.c.a.s.internal.fontsources.FontSource2;
import com.belvovio.editor.internal.drawing5.FontUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FontRegistry {
    /**
     * Shared by every font creation in this class, both for the named lists and for the full
     * family scan.
     */
    private static FontSource2 fontSource = new DefaultFontSource();
    /**
     * Created on the first getInstance call and returned unchanged afterwards.
     */
    private static FontRegistry instance = null;

    private Map<ScriptRange, Float> scales = null;
    /**
     * One row per name group, in the order set by buildNames; the last row is the list used when
     * no script is given.
     */
    private String[][] fontNames = null;
    /**
     * Row order follows buildFallbacks: one row per script, plus a final row for the null script.
     */
    private java.awt.Font[][] fallbackFonts = null;

    private FontRegistry() {
        scales = new HashMap<ScriptRange, Float>();

        // Must run before buildFallbacks, because loadFonts indexes fontNames; swapping these two
        // lines would make loadFonts read a null array.
        fontNames = buildNames();
        fallbackFonts = buildFallbacks();
    }

    /**
     * The first call pays for creating every fallback font in the constructor; later calls only
     * return the stored registry.
     */
    public static FontRegistry getInstance() {
        if (instance == null) {
            instance = new FontRegistry();
        }

        return instance;
    }

    private String[][] buildNames() {
        // Each group's position here is the index loadFonts reads: a script uses the row at its
        // ordinal. Reordering these calls, or the ScriptRange constants, therefore changes which
        // names a script gets. The last group serves the null script. The method sets the field as
        // well as returning it.
        fontNames = new String[][] { getNameGroup1(), getNameGroup2(),
                getNameGroup3(), getNameGroup4(), getNameGroup5(),
                getNameGroup6(), getNameGroup7(), getNameGroup8(),
                getNameGroup9(), getNameGroup10(), getNameGroup11(),
                getNameGroup12(), getNameGroup13(), getNameGroup14(),
                getNameGroup15(), getNameGroup16(), getNameGroup17(),
                getNameGroup18(), getNameGroup19(), getNameGroup20(),
                getNameGroup21(), getNameGroup22(), getNameGroup23(),
                getNameGroup24(), getNameGroup25(), getNameGroup26(),
                getNameGroup27(), getNameGroup28(), getNameGroup29(),
                getNameGroup30(), getNameGroup31(), getNameGroup32(),
                getNameGroup33(), getNameGroup34(), getNameGroup35(), 
                getNameGroup36()};
        
        return fontNames;
    }

    private java.awt.Font[][] buildFallbacks() {
        // Each entry runs loadFonts for one script. The final loadFonts(null) takes the last name
        // group, and no coverage test applies because getUnicodeRanges returns null for null.
        return new java.awt.Font[][] { loadFonts(ScriptRange.CJK),
                loadFonts(ScriptRange.ARABIC), loadFonts(ScriptRange.THAI),
                loadFonts(ScriptRange.HINDI), loadFonts(ScriptRange.TAMIL),
                loadFonts(ScriptRange.TELUGU), loadFonts(ScriptRange.TIBET),
                loadFonts(ScriptRange.MONGOL), loadFonts(ScriptRange.ETHIOPIC),
                loadFonts(ScriptRange.SYRIAC), loadFonts(ScriptRange.THAANA),
                loadFonts(ScriptRange.ARMENIAN),
                loadFonts(ScriptRange.GEORGIAN),
                loadFonts(ScriptRange.SUPERSCRIPT),
                loadFonts(ScriptRange.SUBSCRIPT), loadFonts(ScriptRange.LAO),
                loadFonts(ScriptRange.KHMER), loadFonts(ScriptRange.THAI_EXTRA),
                loadFonts(ScriptRange.HIRAGANA),
                loadFonts(ScriptRange.KATAKANA),
                loadFonts(ScriptRange.YI_SYLLABLES),
                loadFonts(ScriptRange.CHEROKEE),
                loadFonts(ScriptRange.CANADIAN_ABORIGINAL),
                loadFonts(ScriptRange.HANGUL_JAMO),
                loadFonts(ScriptRange.FULLWIDTH), loadFonts(ScriptRange.BENGALI),
                loadFonts(ScriptRange.GUJARATI), loadFonts(ScriptRange.KANNADA),
                loadFonts(ScriptRange.MALAYALAM), loadFonts(ScriptRange.ORIYA),
                loadFonts(ScriptRange.SINHALA),
                loadFonts(ScriptRange.HANGUL_SYLLABLES),
                loadFonts(ScriptRange.HIGH_AND_LOW_SURROGATES), loadFonts(ScriptRange.MATHEMATICAL_OPERATORS),
                loadFonts(ScriptRange.LATIN), loadFonts(null) };
    }

    /**
     * Returns the registry's own arrays, not copies, unlike the static getters below.
     */
    public String[][] getNames() {
        return fontNames;
    }

    public java.awt.Font[][] getFallbackFonts() {
        return fallbackFonts;
    }

    /**
     * Each static getter returns a clone of its FontNameLists array, so a caller can edit the
     * result without altering the shared list. This symbol list is not among the groups that
     * buildNames assembles.
     */
    public static String[] getDefaultNames() {
        return FontNameLists.symbolFonts.clone();
    }

    public static String[] getNameGroup1() {
        return FontNameLists.cjkFonts.clone();
    }

    public static String[] getNameGroup2() {
        return FontNameLists.latinFallbackFonts.clone();
    }

    public static String[] getNameGroup3() {
        return FontNameLists.thaiFonts.clone();
    }

    public static String[] getNameGroup4() {
        return FontNameLists.devanagariFonts.clone();
    }

    public static String[] getNameGroup5() {
        return FontNameLists.tamilFonts.clone();
    }

    public static String[] getNameGroup6() {
        return FontNameLists.teluguFonts.clone();
    }

    public static String[] getNameGroup7() {
        return FontNameLists.tibetanFonts.clone();
    }

    public static String[] getNameGroup8() {
        return FontNameLists.mongolianFonts.clone();
    }

    public static String[] getNameGroup9() {
        return FontNameLists.ethiopicFonts.clone();
    }

    public static String[] getNameGroup10() {
        return FontNameLists.syriacFonts.clone();
    }

    public static String[] getNameGroup11() {
        return FontNameLists.thaanaFonts.clone();
    }

    public static String[] getNameGroup12() {
        return FontNameLists.armenianFonts.clone();
    }

    public static String[] getNameGroup13() {
        return FontNameLists.georgianFonts.clone();
    }

    public static String[] getNameGroup14() {
        return FontNameLists.latinUiFonts.clone();
    }

    public static String[] getNameGroup15() {
        return FontNameLists.generalFonts.clone();
    }

    public static String[] getNameGroup16() {
        return FontNameLists.laoFonts.clone();
    }

    public static String[] getNameGroup17() {
        return FontNameLists.khmerFonts.clone();
    }

    public static String[] getNameGroup18() {
        return FontNameLists.genericFonts.clone();
    }

    public static String[] getNameGroup19() {
        return FontNameLists.cjkUiFonts.clone();
    }

    public static String[] getNameGroup20() {
        return FontNameLists.cjkSansFonts.clone();
    }

    public static String[] getNameGroup21() {
        return FontNameLists.yiFonts.clone();
    }

    public static String[] getNameGroup22() {
        return FontNameLists.cherokeeFonts.clone();
    }

    public static String[] getNameGroup23() {
        return FontNameLists.canadianFonts.clone();
    }

    public static String[] getNameGroup24() {
        return FontNameLists.hangulJamoFonts.clone();
    }

    public static String[] getNameGroup25() {
        return FontNameLists.fullwidthFonts.clone();
    }

    public static String[] getNameGroup26() {
        return FontNameLists.bengaliFonts.clone();
    }

    public static String[] getNameGroup27() {
        return FontNameLists.gujaratiFonts.clone();
    }

    public static String[] getNameGroup28() {
        return FontNameLists.kannadaFonts.clone();
    }

    public static String[] getNameGroup29() {
        return FontNameLists.malayalamFonts.clone();
    }

    public static String[] getNameGroup30() {
        return FontNameLists.oriyaFonts.clone();
    }

    public static String[] getNameGroup31() {
        return FontNameLists.sinhalaFonts.clone();
    }

    public static String[] getNameGroup32() {
        return FontNameLists.hangulSyllableFonts.clone();
    }

    public static String[] getNameGroup33() {
        return FontNameLists.ideographFallbackFonts.clone();
    }

    public static String[] getNameGroup34() {
        return FontNameLists.japaneseFonts.clone();
    }

    public static String[] getNameGroup35() {
        return FontNameLists.defaultFont.clone();
    }

    public static String[] getNameGroup36() {
        return FontNameLists.unicodeFallbackFonts.clone();
    }

    /**
     * Each row is {first code point, last code point, probe code point}. In this class only the
     * probe at index 2 is read, and a font passes only if it can display the probe of every row.
     * Null, or a script with no branch here, gets null, which turns off probing and the source
     * scan.
     */
    public static int[][] getUnicodeRanges(ScriptRange script) {
        int[][] result = null;

        if (script == ScriptRange.LATIN) {
            result = new int[][] { { 0x21, 0x7F, 0x21 } };
        } else if (script == ScriptRange.CJK) {
            result = new int[][] { { 0x4E00, 0x9FCF, 0x4E00 },
                    { 0xF900, 0xFAFF, 0xF900 } // CJK
            };
        } else if (script == ScriptRange.ARABIC) {
            // Three rows mean three probes: 0x600, 0xFB50 and 0xFE70 must all be displayable for a
            // font to count.
            result = new int[][] { { 0x600, 0x6FF, 0x600 },
                    { 0xFB50, 0xFDFF, 0xFB50 },// presentation forms A
                    { 0xFE70, 0xFEFF, 0xFE70 } // presentation forms B
            };
        } else if (script == ScriptRange.THAI) {
            // Both Thai rows use the same probe, 0xE01, so the second row repeats the first test.
            // The gap 0xE31 to 0xE4E between them is covered by THAI_EXTRA instead.
            result = new int[][] { { 0xE00, 0xE30, 0xE01 },
                    { 0xE4F, 0xE7F, 0xE01 } };
        } else if (script == ScriptRange.THAI_EXTRA) {
            result = new int[][] { { 0xE31, 0xE4E, 0xE01 } };
        } else if (script == ScriptRange.HINDI) {
            result = new int[][] { { 0x900, 0x97F, 0x904 },
                    { 0xA8E0, 0xA8FF, 0xA8E0 } // extended
            };
        } else if (script == ScriptRange.TAMIL) {
            result = new int[][] { { 0x0B80, 0x0BFF, 0x0B82 } };
        } else if (script == ScriptRange.TELUGU) {
            result = new int[][] { { 0x0C00, 0x0C7F, 0x0C00 } };
        } else if (script == ScriptRange.TIBET) {
            result = new int[][] { { 0x0F00, 0x0FFF, 0x0F00 } };
        } else if (script == ScriptRange.MONGOL) {
            result = new int[][] { { 0x1800, 0x18AF, 0x1800 } };
        } else if (script == ScriptRange.ETHIOPIC) {
            result = new int[][] { { 0x1200, 0x137F, 0x1200 } };
        } else if (script == ScriptRange.SYRIAC) {
            // The probe need not be the range start: Syriac tests 0x710 inside 0x700 to 0x74F.
            result = new int[][] { { 0x700, 0x74F, 0x710 } };
        } else if (script == ScriptRange.THAANA) {
            result = new int[][] { { 0x780, 0x7BF, 0x780 } };
        } else if (script == ScriptRange.ARMENIAN) {
            result = new int[][] { { 0x530, 0x58F, 0x531 },
                    { 0xFB13, 0xFB17, 0xFB13 } // ligature
            };
        } else if (script == ScriptRange.GEORGIAN) {
            result = new int[][] { { 0x10A0, 0x10FF, 0x10D0 } };
        } else if (script == ScriptRange.SUPERSCRIPT) {
            result = new int[][] { { 0x2070, 0x2071, 0x2070 },
                    { 0x2074, 0x207F, 0x2074 } };
        } else if (script == ScriptRange.SUBSCRIPT) {
            result = new int[][] { { 0x2080, 0x209F, 0x2080 } };
        } else if (script == ScriptRange.MATHEMATICAL_OPERATORS) {
            result = new int[][] { { 0x2200, 0x22FF, 0x2208 } };
        } else if (script == ScriptRange.LAO) {
            result = new int[][] { { 0x0E80, 0xEFF, 0x0E81 } };
        } else if (script == ScriptRange.KHMER) {
            result = new int[][] { { 0x1780, 0x17FF, 0x1780 } };
        } else if (script == ScriptRange.HIRAGANA) {
            result = new int[][] { { 0x3040, 0x309F, 0x3041 } };
        } else if (script == ScriptRange.KATAKANA) {
            result = new int[][] { { 0x30A0, 0x30FF, 0x30A1 } };
        } else if (script == ScriptRange.YI_SYLLABLES) {
            result = new int[][] { { 0xA000, 0xA48F, 0xA000 } };
        } else if (script == ScriptRange.CHEROKEE) {
            result = new int[][] { { 0x13A0, 0x13FF, 0x13A0 } };
        } else if (script == ScriptRange.CANADIAN_ABORIGINAL) {
            result = new int[][] { { 0x1400, 0x167F, 0x1401 } };
        } else if (script == ScriptRange.HANGUL_JAMO) {
            result = new int[][] { { 0x1100, 0x11FF, 0x1100 },
                    { 0x3130, 0x318E, 0x3131 } // compatibility jamo
            };
        } else if (script == ScriptRange.FULLWIDTH) {
            result = new int[][] { { 0xFF01, 0xFF5E, 0xFF01 },
                    { 0xFFE0, 0xFFE6, 0xFFE0 } // signs
            };
        } else if (script == ScriptRange.BENGALI) {
            result = new int[][] { { 0x981, 0x9FA, 0x985 } };
        } else if (script == ScriptRange.GUJARATI) {
            result = new int[][] { { 0xA81, 0xAF1, 0xA85 } };
        } else if (script == ScriptRange.KANNADA) {
            result = new int[][] { { 0xC82, 0xCF2, 0xC85 } };
        } else if (script == ScriptRange.MALAYALAM) {
            result = new int[][] { { 0xD00, 0xD7F, 0xD05 } };
        } else if (script == ScriptRange.ORIYA) {
            result = new int[][] { { 0xB00, 0xB7F, 0xB05 } };
        } else if (script == ScriptRange.SINHALA) {
            result = new int[][] { { 0xD80, 0xDFF, 0xD85 } };
        } else if (script == ScriptRange.HANGUL_SYLLABLES) {
            result = new int[][] { { 0xAC00, 0xD7A3, 0xAC00 } };
        } else if (script == ScriptRange.HIGH_AND_LOW_SURROGATES) {
            result = new int[][] { { 0xD800, 0xDFFF, 0xD800 } };
        }

        return result;
    }

    /**
     * Yields 1f for any script without an entry in scales, null included.
     */
    public float getScale(ScriptRange script) {
        return scales.containsKey(script) ? scales.get(script) : 1f;
    }

    private java.awt.Font[] loadFonts(ScriptRange script) {
        // A null script selects the last name group; any other script selects the row at its
        // ordinal, which must therefore be a valid index into fontNames.
        String[] names = script == null ? fontNames[fontNames.length - 1]
                : fontNames[script.ordinal()];
        java.awt.Font[] fonts = new java.awt.Font[names.length];

        int[][] unicodeRanges = getUnicodeRanges(script);

        // Becomes true as soon as any one name is usable, and a single usable font is enough to
        // skip the source scan.
        boolean loaded = false;
        for (int i = 0; i < fonts.length; i++) {
            // Every created font is stored, whether it passes or not, so the array holds one entry
            // per name unless the scan below replaces it.
            java.awt.Font f = FontUtils.createFont(names[i], 10f, fontSource);
            // A font counts as usable by name when it reports exactly the requested name.
            // Otherwise it still counts if it displays every probe: for THAI, canDisplay(0xE01)
            // must be true.
            if (f.getName().equals(names[i])) {
                loaded = true;
            } else if (unicodeRanges != null) {
                boolean loaded2 = true;
                for (int j = 0; j < unicodeRanges.length; j++) {
                    if (!f.canDisplay(unicodeRanges[j][2])) {
                        loaded2 = false;
                    }
                }
                if (loaded2) {
                    loaded = true;
                }
            }
            fonts[i] = f;
        }

        // The scan replaces the named fonts only when it finds at least one covering family. With
        // no match, the original array is kept even if none of its fonts passed.
        if (!loaded && unicodeRanges != null) {
            java.awt.Font[] fonts2 = loadFontsFromSource(unicodeRanges,
                    fontSource);
            if (fonts2.length > 0) {
                fonts = fonts2;
            }
        }

        return fonts;
    }

    /**
     * Tries every family the source reports, creating each at 10 points and keeping those that
     * display all probe points. The result may be empty but is not null; it is only called with
     * non-null ranges.
     */
    private java.awt.Font[] loadFontsFromSource(int[][] fontRanges,
                                                FontSource2 fontSource) {
        List<java.awt.Font> fonts = new ArrayList<java.awt.Font>();

        PlatformFontFamily[] families = fontSource.getFontFamilies();

        for (PlatformFontFamily family : families) {
            java.awt.Font f = FontUtils.createFont(family.getFamilyName(), 10f,
                    fontSource);
            // The flag only ever goes from true to false, so one failing probe rejects the family
            // even though the loop checks the remaining rows.
            boolean loaded = true;
            for (int i = 0; i < fontRanges.length; i++) {
                if (!f.canDisplay(fontRanges[i][2])) {
                    loaded = false;
                }
            }
            if (loaded) {
                fonts.add(f);
            }
        }

        return fonts.toArray(new java.awt.Font[0]);
    }
}
