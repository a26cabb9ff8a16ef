package com.belvovio.editor.internal.support.internal;

/**
 * Windows font charsets: the charset a script suffix of a font name stands for ("Arial Cyr" is
 * Arial in the Cyrillic charset, as RTF font tables name such fonts), and the charset of a locale
 * (by its language, as the Windows ANSI code page of the locale).
 */
public final class FontCharsets
{
    private static final String[] SUFFIXES = { " CE", " Cyr", " Greek", " Tur", " Baltic", " (Hebrew)", " (Arabic)",
            " (Vietnamese)" };
    // EASTEUROPE, RUSSIAN, GREEK, TURKISH, BALTIC, HEBREW, ARABIC, VIETNAMESE
    private static final int[] SUFFIX_CHARSETS = { 238, 204, 161, 162, 186, 177, 178, 163 };

    private FontCharsets()
    {
    }

    private static int suffixIndex(String fontName)
    {
        if (fontName == null)
        {
            return -1;
        }

        for (int i = 0; i < SUFFIXES.length; i++)
        {
            if (fontName.length() > SUFFIXES[i].length() && fontName.endsWith(SUFFIXES[i]))
            {
                return i;
            }
        }

        return -1;
    }

    /**
     * The charset the script suffix of the font name stands for, -1 when the name has none.
     */
    public static int charsetOf(String fontName)
    {
        int i = suffixIndex(fontName);
        return i < 0 ? -1 : SUFFIX_CHARSETS[i];
    }

    /**
     * The font name without its script suffix.
     */
    public static String nameOf(String fontName)
    {
        int i = suffixIndex(fontName);
        return i < 0 ? fontName : fontName.substring(0, fontName.length() - SUFFIXES[i].length());
    }

    /**
     * The charset of a locale id: the charset of the locale's ANSI code page, 0 (ANSI) for Western
     * and unknown locales.
     */
    public static int localeToCharset(int lcid)
    {
        switch (lcid & 0x3FF)
        {
            case 0x11: // Japanese
                return 128;
            case 0x12: // Korean
                return 129;
            case 0x04: // Chinese: Taiwan, Hong Kong and Macao use Big5, the others GB2312
                return lcid == 0x0404 || lcid == 0x0C04 || lcid == 0x1404 ? 136 : 134;
            case 0x08: // Greek
                return 161;
            case 0x1F: // Turkish
                return 162;
            case 0x0D: // Hebrew
                return 177;
            case 0x01: // Arabic
            case 0x20: // Urdu
            case 0x29: // Farsi
                return 178;
            case 0x25: // Estonian
            case 0x26: // Latvian
            case 0x27: // Lithuanian
                return 186;
            case 0x02: // Bulgarian
            case 0x19: // Russian
            case 0x22: // Ukrainian
            case 0x23: // Belarusian
            case 0x2F: // Macedonian
            case 0x3F: // Kazakh
            case 0x40: // Kyrgyz
            case 0x44: // Tatar
            case 0x50: // Mongolian
                return 204;
            case 0x1A: // Serbian and Croatian: Cyrillic Serbian and Bosnian, else Latin
                return lcid == 0x0C1A || lcid == 0x1C1A || lcid == 0x201A ? 204 : 238;
            case 0x05: // Czech
            case 0x0E: // Hungarian
            case 0x15: // Polish
            case 0x18: // Romanian
            case 0x1B: // Slovak
            case 0x1C: // Albanian
            case 0x24: // Slovenian
                return 238;
            case 0x1E: // Thai
                return 222;
            case 0x2A: // Vietnamese
                return 163;
            default:
                return 0;
        }
    }
}
