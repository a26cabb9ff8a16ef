package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Represents gdi charset.
 */
final class CharsetEnum extends Enum {
    /**
     * Represents value of ANSI charset.
     */
    public static final int ANSI = 0;
    /**
     * Represents value of Default charset.
     */
    public static final int DEFAULT = 1;
    /**
     * Represents value of Symbol charset.
     */
    public static final int SYMBOL = 2;
    /**
     * Represents value of ShiftJIS charset.
     */
    public static final int SHIFTJIS = 128;
    /**
     * Represents value of Hangeul charset.
     */
    public static final int HANGEUL = 129;
    /**
     * Represents value of Hangul charset.
     */
    public static final int HANGUL = 129;
    /**
     * Represents value of GB2312 charset.
     */
    public static final int GB2312 = 134;
    /**
     * Represents value of ChineseBig5 charset.
     */
    public static final int CHINESEBIG5 = 136;
    /**
     * Represents value of Greek charset.
     */
    public static final int GREEK = 161;
    /**
     * Represents value of Turkish charset.
     */
    public static final int TURKISH = 162;
    /**
     * Represents value of Hebrew charset.
     */
    public static final int HEBREW = 177;
    /**
     * Represents value of Arabic charset.
     */
    public static final int ARABIC = 178;
    /**
     * Represents value of Baltic charset.
     */
    public static final int BALTIC = 186;
    /**
     * Represents value of Russian charset.
     */
    public static final int RUSSIAN = 204;
    /**
     * Represents value of Thai charset.
     */
    public static final int THAI = 222;
    /**
     * Represents value of EastEurope charset.
     */
    public static final int EASTEUROPE = 238;
    /**
     * Represents value of OEM charset.
     */
    public static final int OEM = 255;
    /**
     * Represents value of Johab charset.
     */
    public static final int JOHAB = 130;
    /**
     * Represents value of Vietnamese charset.
     */
    public static final int VIETNAMESE = 163;
    /**
     * Represents value of Mac charset.
     */
    public static final int MAC = 77;

    static {
        Enum.register(new SimpleEnum(CharsetEnum.class, Integer.class) {
            {
                addConstant("ANSI", ANSI);
                addConstant("Default", DEFAULT);
                addConstant("Symbol", SYMBOL);
                addConstant("ShiftJIS", SHIFTJIS);
                addConstant("Hangeul", HANGEUL);
                addConstant("Hangul", HANGUL);
                addConstant("GB2312", GB2312);
                addConstant("ChineseBig5", CHINESEBIG5);
                addConstant("Greek", GREEK);
                addConstant("Turkish", TURKISH);
                addConstant("Hebrew", HEBREW);
                addConstant("Arabic", ARABIC);
                addConstant("Baltic", BALTIC);
                addConstant("Russian", RUSSIAN);
                addConstant("Thai", THAI);
                addConstant("EastEurope", EASTEUROPE);
                addConstant("OEM", OEM);
                addConstant("Johab", JOHAB);
                addConstant("Vietnamese", VIETNAMESE);
                addConstant("Mac", MAC);
            }
        });
    }

    private CharsetEnum() {
    }
}
