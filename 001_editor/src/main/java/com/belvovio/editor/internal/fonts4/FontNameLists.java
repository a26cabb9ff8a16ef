/*
 * Holds package-visible static lists of font family names grouped by script, language or purpose,
 * with no methods of its own. Each field is a final reference to a plain String array. Several
 * names appear in more than one list, such as Sylfaen for both Armenian and Georgian, or Microsoft
 * Sans Serif in the Latin, Thai and modern lists. Only defaultFontNames is computed; every other
 * entry is a literal name.
 */
package com.belvovio.editor.internal.fonts4;

import com.belvovio.editor.internal.c.a.e.internal.rendering.FontFamily;

public class FontNameLists {

    final static String[] eastAsianGothicFontNames = new String[]{
            "MS UI Gothic",
            "MS Gothic",
            "SimSun",
            "MingLiU"
    };

    final static String[] simplifiedChineseExtBFontNames = new String[]{
            "SimSun-ExtB",
            "MingLiU-ExtB",
            "MingLiU_HKSCS-ExtB",
            "PMingLiU-ExtB"
    };

    /**
     * Uses the short array-initializer form, which Java allows in a field declaration. Besides
     * Latin families such as Arial, it lists Arabic-script families such as Simplified Arabic and
     * Traditional Arabic.
     */
    final static String[] latinFontNames = {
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

    final static String[] thaiFontNames = new String[]{
            "Microsoft Sans Serif",
            "Tahoma",
            "Leelawadee",
            "Cordia New",
            "Browallia New",
            "Angsana New"
    };

    /**
     * These five are the logical font names that the Java platform maps to real fonts, not names
     * of installed families.
     */
    final static String[] genericFamilyNames = new String[]{
            "SansSerif",
            "Serif",
            "Monospaced",
            "DialogInput",
            "Dialog"
    };

    final static String[] indicFontNames = new String[]{
            "Mangal",
            "Aparajita",
            "Nirmala UI",
            "Utsaah"
    };

    final static String[] tamilFontNames = new String[]{
            "Latha"
    };

    final static String[] teluguFontNames = new String[]{
            "Gautami"
    };

    final static String[] tibetanFontNames = new String[]{
            "Microsoft Himalaya"
    };

    final static String[] mongolianFontNames = new String[]{
            "Mongolian Baiti"
    };

    final static String[] ethiopicFontNames = new String[]{
            "Nyala"
    };

    final static String[] syriacFontNames = new String[]{
            "Estrangelo Edessa"
    };

    final static String[] tifinaghFontNames = new String[]{
            "MV Boli"
    };


    final static String[] armenianFontNames = new String[]{
            "Sylfaen"
    };

    final static String[] georgianFontNames = new String[]{
            "Sylfaen"
    };

    final static String[] uiFontNames = new String[]{
            "Segoe UI",
            "Calibri",
            "Consolas",
            "Cambria",
            "Cambria Math"
    };

    /**
     * Mixes installed families with the Java logical names Dialog, Serif, SansSerif and
     * Monospaced.
     */
    final static String[] modernFontNames = new String[]{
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

    final static String[] laoFontNames = new String[]{
            "DokChampa"
    };

    final static String[] khmerFontNames = new String[]{
            "DaunPenh",
            "MoolBoran",
            "Khmer UI"
    };

    final static String[] cjkFontNames = new String[]{
            "MS UI Gothic",
            "MS Gothic",
            "Meiryo UI",
            "Arial Unicode MS",
            "Microsoft YaHei",
            "SimHei",
            "MingLiU"
    };

    /**
     * Holds the same names as cjkFontNames minus MS Gothic and MingLiU, in the same relative
     * order.
     */
    final static String[] cjkUiFontNames = new String[]{
            "MS UI Gothic",
            "Meiryo UI",
            "Arial Unicode MS",
            "Microsoft YaHei",
            "SimHei"
    };

    final static String[] yiFontNames = new String[]{
            "Microsoft Yi Baiti"
    };

    final static String[] cherokeeFontNames = new String[]{
            "Plantagenet Cherokee"
    };

    final static String[] canadianSyllabicsFontNames = new String[]{
            "Euphemia"
    };

    /**
     * Shares its four names with koreanFallbackFontNames; the only difference is that Gulim comes
     * last here and first there.
     */
    final static String[] koreanFontNames = new String[]{
            "SansSerif",
            "Monospaced",
            "Dialog",
            "Gulim"
    };

    final static String[] japaneseFontNames = new String[]{
            "MS Gothic",
            "MS UI Gothic",
            "MS PGothic",
            "Arial Unicode MS",
            "Times New Roman"
    };


    final static String[] bengaliFontNames = new String[]{
            "Vrinda"
    };

    final static String[] gurmukhiFontNames = new String[]{
            "Shruti"
    };

    final static String[] kannadaFontNames = new String[]{
            "Tunga"
    };

    final static String[] gujaratiFontNames = new String[]{
            "Kartika"
    };

    final static String[] odiaFontNames = new String[]{
            "Kalinga"
    };

    final static String[] sinhalaFontNames = new String[]{
            "Iskoola Pota"
    };

    final static String[] koreanFallbackFontNames = new String[]{
            "Gulim",
            "SansSerif",
            "Monospaced",
            "Dialog"
    };

    /**
     * Starts with two ExtB families, which also appear in simplifiedChineseExtBFontNames, then
     * continues with four Java logical names.
     */
    final static String[] fallbackFontNames = new String[]{
            "SimSun-ExtB",
            "PMingLiU-ExtB",
            "Serif",
            "SansSerif",
            "DialogInput",
            "Monospaced"
    };

    /**
     * Evaluated once during class initialization, so loading this class calls
     * FontFamily.getDefaultFamily. The family name it reports at that moment becomes the single
     * entry for the life of the class.
     */
    final static String[] defaultFontNames = new String[]{
            FontFamily.getDefaultFamily().getFamilyName()
    };

    /**
     * The trailing comma is legal in a Java array initializer; the array still has one element.
     */
    final static String[] unicodeFontNames = new String[]{
            "Arial Unicode MS",
    };

    /**
     * None of these seven names occurs in any other list here.
     */
    final static String[] symbolFontNames = new String[]{
            "Wingdings",
            "Webdings",
            "Wingdings 2",
            "Wingdings 3",
            "Symbol",
            "Marlett",
            "MT Extra"
    };
}
