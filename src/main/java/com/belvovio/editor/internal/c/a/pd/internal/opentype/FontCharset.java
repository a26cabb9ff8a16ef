/*
 * Enum-style table of character set codes. Each code is a public int constant, and the static
 * block also registers it with EnumBase under a name. Hangeul and Hangul share 129, so that one
 * code has two registered names and two constants.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class FontCharset extends EnumBase {
    private FontCharset() {
    }

    public static final int ANSI = 0;
    public static final int DEFAULT = 1;
    public static final int SYMBOL = 2;
    public static final int SHIFT_JIS = 128;
    /**
     * HANGEUL and HANGUL hold the same value, so a check against either one matches the same
     * charset.
     */
    public static final int HANGEUL = (int) 129;
    public static final int HANGUL = (int) 129;
    public static final int GB2312 = (int) 134;
    public static final int CHINESE_BIG5 = (int) 136;
    public static final int GREEK = (int) 161;
    public static final int TURKISH = (int) 162;
    public static final int HEBREW = (int) 177;
    public static final int ARABIC = (int) 178;
    public static final int BALTIC = (int) 186;
    public static final int RUSSIAN = (int) 204;
    public static final int THAI = (int) 222;
    public static final int EAST_EUROPE = (int) 238;
    public static final int OEM = (int) 255;
    public static final int JOHAB = (int) 130;
    public static final int VIETNAMESE = (int) 163;
    public static final int MAC = (int) 77;

    static {
        // Runs once, when the class loads. Each name gets the number of its constant above. The
        // registration order is not numeric: Johab (130) and Vietnamese (163) are added after OEM
        // (255), and Mac (77) comes last.
        register(new EnumRegistration(FontCharset.class, Integer.class) {
            {
                addValue("ANSI", (long) 0);
                addValue("Default", (long) 1);
                addValue("Symbol", (long) 2);
                addValue("ShiftJIS", (long) 128);
                addValue("Hangeul", (long) 129);
                addValue("Hangul", (long) 129);
                addValue("GB2312", (long) 134);
                addValue("ChineseBig5", (long) 136);
                addValue("Greek", (long) 161);
                addValue("Turkish", (long) 162);
                addValue("Hebrew", (long) 177);
                addValue("Arabic", (long) 178);
                addValue("Baltic", (long) 186);
                addValue("Russian", (long) 204);
                addValue("Thai", (long) 222);
                addValue("EastEurope", (long) 238);
                addValue("OEM", (long) 255);
                addValue("Johab", (long) 130);
                addValue("Vietnamese", (long) 163);
                addValue("Mac", (long) 77);
            }
        });
    }
}
