/*
 * Defines CodePage as int constants 0 to 45 rather than a Java enum, and registers a display name
 * for each with EnumBase when the class is initialized. The rest of the code passes these ints
 * around. CodePageTables switches on them to produce charset names and numeric code page
 * identifiers, and UnicodeEscapeDecoder turns them into TextEncoding instances through those
 * tables. Adding a constant takes edits that must agree: the field, an addConstant line in the
 * registrar, and a case in both CodePageTables switches. Without those cases, the switches throw
 * for the new value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * The private constructor means no CodePage objects are made; callers hold code pages as plain int
 * values.
 */
public final class CodePage extends EnumBase {

    /**
     * DEFAULT maps to the same charset and identifier as US_ASCII in CodePageTables.
     * UnicodeEscapeDecoder treats 0 as unset when it chooses among its arguments, and
     * unescapeString reads a 0 code page as "take the code page from each M+ escape".
     */
    public static final int DEFAULT = 0;
    public static final int THAI = 1;
    public static final int JAPANESE = 2;
    public static final int SIMP_CHINESE = 3;
    public static final int KOREAN = 4;
    public static final int TRAD_CHINESE = 5;
    public static final int CENTRAL_EUROPE = 6;
    public static final int CYRILLIC = 7;
    public static final int ENGLISH = 8;
    public static final int GREEK = 9;
    public static final int TURKISH = 10;
    public static final int HEBREW = 11;
    public static final int ARABIC = 12;
    public static final int BALTIC = 13;
    public static final int VIETNAM = 14;
    public static final int WESTERN_EUROPEAN_ISO = 15;
    public static final int CENTRAL_EUROPEAN_ISO = 16;
    public static final int LATIN3_ISO = 17;
    public static final int BALTIC_ISO = 18;
    public static final int CYRILLIC_ISO = 19;
    public static final int ARABIC_ISO = 20;
    public static final int GREEK_ISO = 21;
    public static final int HEBREW_ISO = 22;
    public static final int LATIN5_ISO = 23;
    public static final int US_ASCII = 24;
    public static final int OEM_US = 25;
    public static final int WESTERN_EUROPEAN_DOS = 26;
    public static final int CENTRAL_EUROPEAN_DOS = 27;
    /**
     * JAPANESE_DOS, TRAD_CHINESE_BIG5 and KOREAN_KSC5601 resolve in CodePageTables to the same
     * results as JAPANESE, TRAD_CHINESE and KOREAN, so distinct ints can select one encoding.
     */
    public static final int CYRILLIC_DOS = 28;
    public static final int TURKISH_DOS = 29;
    public static final int PORTUGESE_DOS = 30;
    public static final int ICELANDIC_DOS = 31;
    public static final int FRENCH_CANADA_DOS = 32;
    public static final int ARABIC_DOS = 33;
    public static final int NORDIC_DOS = 34;
    public static final int GREEK_MODERN_DOS = 35;
    public static final int JAPANESE_DOS = 36;
    public static final int MACINTOSH_ROMAN = 37;
    public static final int TRAD_CHINESE_BIG5 = 38;
    public static final int KOREAN_KSC5601 = 39;
    public static final int KOREAN_JOHAB = 40;
    public static final int CYRILLIC_DOS866 = 41;
    public static final int SIMP_CHINESE_OTHER_GB2312 = 42;
    /**
     * KOREAN_JOHAB_WIN and KOREAN_JOHAB both resolve to Johab and 1361.
     */
    public static final int KOREAN_JOHAB_WIN = 43;
    public static final int UTF16 = 44;
    public static final int UTF8 = 45;

    static {
        // Under the Java rules, reading these compile-time constants from another class, as the
        // CodePageTables switches do, does not initialize CodePage. The names are registered only
        // once CodePage itself is initialized.
        register(new CodePageRegistrar());
    }

    private CodePage() {
    }

    /**
     * Builds the table handed to register. The superclass call ties it to CodePage with Integer as
     * the value type, and each addConstant pairs a name with its constant widened to long.
     */
    private static final class CodePageRegistrar extends ConstantEnumBuilder {
        public CodePageRegistrar() {
            super(CodePage.class, Integer.class);
            // Each name must keep the value of the field it mirrors; a mismatch would attach the
            // name to the wrong int.
            this.addConstant("Default", (long) DEFAULT);
            this.addConstant("Thai", (long) THAI);
            this.addConstant("Japanese", (long) JAPANESE);
            this.addConstant("SimpChinese", (long) SIMP_CHINESE);
            this.addConstant("Korean", (long) KOREAN);
            this.addConstant("TradChinese", (long) TRAD_CHINESE);
            this.addConstant("CentralEurope", (long) CENTRAL_EUROPE);
            this.addConstant("Cyrillic", (long) CYRILLIC);
            this.addConstant("English", (long) ENGLISH);
            this.addConstant("Greek", (long) GREEK);
            this.addConstant("Turkish", (long) TURKISH);
            this.addConstant("Hebrew", (long) HEBREW);
            this.addConstant("Arabic", (long) ARABIC);
            this.addConstant("Baltic", (long) BALTIC);
            this.addConstant("Vietnam", (long) VIETNAM);
            this.addConstant("WesternEuropeanIso", (long) WESTERN_EUROPEAN_ISO);
            this.addConstant("CentralEuropeanIso", (long) CENTRAL_EUROPEAN_ISO);
            this.addConstant("Latin3Iso", (long) LATIN3_ISO);
            this.addConstant("BalticIso", (long) BALTIC_ISO);
            this.addConstant("CyrillicIso", (long) CYRILLIC_ISO);
            this.addConstant("ArabicIso", (long) ARABIC_ISO);
            this.addConstant("GreekIso", (long) GREEK_ISO);
            this.addConstant("HebrewIso", (long) HEBREW_ISO);
            this.addConstant("Latin5Iso", (long) LATIN5_ISO);
            this.addConstant("UsAscii", (long) US_ASCII);
            this.addConstant("OemUs", (long) OEM_US);
            this.addConstant("WesternEuropeanDos", (long) WESTERN_EUROPEAN_DOS);
            this.addConstant("CentralEuropeanDos", (long) CENTRAL_EUROPEAN_DOS);
            this.addConstant("CyrillicDos", (long) CYRILLIC_DOS);
            this.addConstant("TurkishDos", (long) TURKISH_DOS);
            this.addConstant("PortugeseDos", (long) PORTUGESE_DOS);
            this.addConstant("IcelandicDos", (long) ICELANDIC_DOS);
            this.addConstant("FrenchCanadaDos", (long) FRENCH_CANADA_DOS);
            this.addConstant("ArabicDos", (long) ARABIC_DOS);
            this.addConstant("NordicDos", (long) NORDIC_DOS);
            this.addConstant("GreekModernDos", (long) GREEK_MODERN_DOS);
            this.addConstant("JapaneseDos", (long) JAPANESE_DOS);
            this.addConstant("MacintoshRoman", (long) MACINTOSH_ROMAN);
            this.addConstant("TradChineseBig5", (long) TRAD_CHINESE_BIG5);
            this.addConstant("KoreanKsc5601", (long) KOREAN_KSC5601);
            this.addConstant("KoreanJohab", (long) KOREAN_JOHAB);
            this.addConstant("CyrillicDos866", (long) CYRILLIC_DOS866);
            this.addConstant("SimpChineseOtherGb2312", (long) SIMP_CHINESE_OTHER_GB2312);
            this.addConstant("KoreanJohabWin", (long) KOREAN_JOHAB_WIN);
            this.addConstant("Utf16", (long) UTF16);
            this.addConstant("Utf8", (long) UTF8);
        }
    }
}
