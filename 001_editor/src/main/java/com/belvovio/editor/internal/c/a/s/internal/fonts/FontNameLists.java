/*
 * Holds package-visible arrays of font family names grouped by script or use, each built once when
 * the class loads. The lists are not disjoint: several families appear in more than one list, and
 * one family can serve different scripts.
 */
package com.belvovio.editor.internal.c.a.s.internal.fonts;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily;

public class FontNameLists {
    static final String[] symbolFonts = new String[]{
            "Wingdings", "Webdings",
            "Wingdings 2",
            "Wingdings 3",
            "Symbol",
            "Marlett",
            "MT Extra"
    };
    static final String[] cjkFonts = new String[]{
            "MS UI Gothic",
            "MS Gothic",
            "SimSun",
            "MingLiU"
    };
    static final String[] cjkExtBFonts = new String[]{
            "SimSun-ExtB",
            "MingLiU-ExtB",
            "MingLiU_HKSCS-ExtB",
            "PMingLiU-ExtB"
    };
    static final String[] latinFallbackFonts = new String[]{
            "Microsoft Sans Serif",
            "Arial",
            "Simplified Arabic",
            "Traditional Arabic",
            "Microsoft Uighur",
            "Arabic Typesetting",
            "Urdu Typessetting",
            "Tahoma",
            "Aldhabi",
            "Andalus",
            "Times New Roman"
    };
    static final String[] thaiFonts = new String[]{
            "Microsoft Sans Serif",
            "Tahoma",
            "Leelawadee",
            "Cordia New",
            "Browallia New",
            "Angsana New"
    };
    /**
     * Exactly Java's five logical font names, which the runtime maps to installed physical fonts
     * on every platform.
     */
    static final String[] genericFonts = new String[]{
            "SansSerif",
            "Serif",
            "Monospaced",
            "DialogInput",
            "Dialog"
    };
    static final String[] devanagariFonts = new String[]{
            "Mangal",
            "Aparajita",
            "Nirmala UI",
            "Utsaah"
    };
    static final String[] tamilFonts = new String[]{"Latha"};
    static final String[] teluguFonts = new String[]{"Gautami"};
    static final String[] tibetanFonts = new String[]{"Microsoft Himalaya"};
    static final String[] mongolianFonts = new String[]{"Mongolian Baiti"};
    static final String[] ethiopicFonts = new String[]{"Nyala"};
    static final String[] syriacFonts = new String[]{"Estrangelo Edessa"};
    static final String[] thaanaFonts = new String[]{"MV Boli"};
    static final String[] armenianFonts = new String[]{"Sylfaen"};
    /**
     * Holds the same single family as armenianFonts.
     */
    static final String[] georgianFonts = new String[]{"Sylfaen"};
    static final String[] latinUiFonts = new String[]{
            "Segoe UI",
            "Calibri",
            "Consolas",
            "Cambria",
            "Cambria Math"
    };
    /**
     * Mixes physical families with the logical names Dialog, Serif, SansSerif and Monospaced.
     */
    static final String[] generalFonts = new String[]{
            "Calibri",
            "Dialog",
            "Microsoft Sans Serif",
            "Cambria Math",
            "Segoe UI Light",
            "Segoe UI",
            "Serif",
            "SansSerif",
            "Cambria",
            "Monospaced"
    };
    static final String[] laoFonts = new String[]{"DokChampa"};
    static final String[] khmerFonts = new String[]{"DaunPenh", "MoolBoran", "Khmer UI"};
    static final String[] cjkUiFonts = new String[]{
            "MS UI Gothic",
            "MS Gothic",
            "Meiryo UI",
            "Arial Unicode MS",
            "Microsoft YaHei",
            "SimHei",
            "MingLiU"
    };
    static final String[] cjkSansFonts = new String[]{
            "MS UI Gothic",
            "Meiryo UI",
            "Arial Unicode MS",
            "Microsoft YaHei",
            "SimHei"
    };
    static final String[] yiFonts = new String[]{"Microsoft Yi Baiti"};
    static final String[] cherokeeFonts = new String[]{"Plantagenet Cherokee"};
    static final String[] canadianFonts = new String[]{"Euphemia"};
    /**
     * Holds the same four names as hangulSyllableFonts, differing only in order.
     */
    static final String[] hangulJamoFonts = new String[]{"SansSerif", "Monospaced", "Dialog", "Gulim"};
    static final String[] fullwidthFonts = new String[]{"MS Gothic", "MS UI Gothic", "MS PGothic", "Arial Unicode MS", "Times New Roman"};
    static final String[] bengaliFonts = new String[]{"Vrinda"};
    static final String[] gujaratiFonts = new String[]{"Shruti"};
    static final String[] kannadaFonts = new String[]{"Tunga"};
    static final String[] malayalamFonts = new String[]{"Kartika"};
    static final String[] oriyaFonts = new String[]{"Kalinga"};
    static final String[] sinhalaFonts = new String[]{"Iskoola Pota"};
    static final String[] hangulSyllableFonts = new String[]{"Gulim", "SansSerif", "Monospaced", "Dialog"};
    /**
     * Ends with four logical names after two physical families.
     */
    static final String[] ideographFallbackFonts = new String[]{"SimSun-ExtB", "PMingLiU-ExtB", "Serif", "SansSerif", "DialogInput", "Monospaced"};
    static final String[] japaneseFonts = new String[]{"MS Gothic", "MS PGothic", "MS UI Gothic"};
    /**
     * Calls PlatformFontFamily.getFallbackFamily during class initialization, so an exception
     * there makes the class fail to initialize.
     */
    static final String[] defaultFont = new String[]{PlatformFontFamily.getFallbackFamily().getFamilyName()};
    static final String[] unicodeFallbackFonts = new String[]{"Arial Unicode MS"};
}
