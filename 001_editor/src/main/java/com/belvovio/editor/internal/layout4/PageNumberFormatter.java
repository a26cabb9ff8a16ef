package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColumnPartRef;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 * Formats page numbers according to different number styles
 */

final class PageNumberFormatter {
    /**
     * The entry order is significant. customStyleCode maps indices 0 to 2 to codes 24 to 26, and
     * localeForStyle maps indices 3 and 4 to tr-TR and indices 5 and 6 to el-GR. Reordering or
     * inserting entries changes both mappings.
     */
    private static final KeywordTable KEYWORDS = new KeywordTable(
            "001, 002, 003, ...",
            "0001, 0002, 0003, ...",
            "00001, 00002, 00003, ...",
            "A, \u00c7, \u011c, ...",
            "a, \u00e7, \u011d, ...",
            "\u0391, \u0392, \u0393, ...",
            "\u03b1, \u03b2, \u03b3, ..."
    );
    /**
     * Formats the specified page number according to the specified number style.
     *
     * @param number A page number to format.
     * @param style  A number style in which to format.
     * @return A number formatted in the specified number {@code style}.
     */
    static String formatNumber(int number, int style, boolean synchronize) {
        return formatWithStyle(number, style, "", synchronize);
    }

    /**
     * Formats the specified page number according to the specified number style and format.
     *
     * @param number A page number to format.
     * @param style  A number style in which to format.
     * @return A number formatted in the specified number {@code style} and {@code format}.
     */
    static String formatWithStyle(int number, int style, String format, boolean synchronize) {
        // The locale comes only from the format keyword, so a format that matches no keyword
        // formats as en-US.
        return NumberFormatter.format(number, mapStyleCode(style, format), synchronize, localeForStyle(format));
    }

    /**
     * Formats the specified page number according to the specified number style, format and locale.
     *
     * @param number A page number to format.
     * @param style  A number style in which to format.
     * @return A number formatted in the specified number {@code style} and {@code format}.
     */
    static String formatWithStyleAndLocale(long number, int style, String format, boolean synchronize, int localeId) {
        // Codes 4 and 5 come from styles 3 and 4, or from a custom format whose first letter is
        // upper or lower case. Only these codes get their locale adjusted.
        int code = mapStyleCode(style, format);
        if (code == 5 || code == 4) {
            // A format keyword overrides the caller's locale. Without a format, any locale other
            // than 1053 is replaced by 1033, the same id as 0x0409 below.
            if (StringUtils.hasText(format))
                localeId = localeForStyle(format);
            else if (localeId != 1053)
                localeId = 1033;
        }
        return NumberFormatter.formatLong(number, code, synchronize, localeId);
    }

    /**
     * This always formats with synchronize false and the locale of the current ColumnPartRef.
     */
    static String formatLong(long number, int style, boolean synchronize) {
        return formatLongWithLocale(number, style, false, ColumnPartRef.getCurrent().getLocaleId());
    }

    /**
     * Formats the specified page number according to the specified number style and locale.
     *
     * @param number A page number to format.
     * @param style  A number style in which to format.
     * @return A number formatted in the specified number {@code style}.
     */
    private static String formatLongWithLocale(long number, int style, boolean synchronize, int localeId) {
        return formatWithStyleAndLocale(number, style, "", synchronize, localeId);
    }

    /**
     * @param style String representation of number style to parse from
     * @return The corresponding style code
     */
    static int parseStyleCode(String style) {
        return NumberFormatter.parseStyle(style);
    }

    /**
     * @param styleCode Style code to convert
     * @return A style keyword for the corresponding style code
     */
    static String getStyleName(int styleCode) {
        return NumberFormatter.styleName(styleCode);
    }

    // Maps a number style to the style code used by the number formatter.
    private static int mapStyleCode(int style, final String format) {
        // Styles 0 to 22 map to style + 1, and styles 23 to 59 map to style + 4. For example, 23
        // maps to 27 and 59 maps to 63. This leaves codes 24 to 26 to customStyleCode.
        switch (style) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            case 7:
                return 8;
            case 8:
                return 9;
            case 9:
                return 10;
            case 10:
                return 11;
            case 11:
                return 12;
            case 12:
                return 13;
            case 13:
                return 14;
            case 14:
                return 15;
            case 15:
                return 16;
            case 16:
                return 17;
            case 17:
                return 18;
            case 18:
                return 19;
            case 19:
                return 20;
            case 20:
                return 21;
            case 21:
                return 22;
            case 22:
                return 23;
            case 23:
                return 27;
            case 24:
                return 28;
            case 25:
                return 29;
            case 26:
                return 30;
            case 27:
                return 31;
            case 28:
                return 32;
            case 29:
                return 33;
            case 30:
                return 34;
            case 31:
                return 35;
            case 32:
                return 36;
            case 33:
                return 37;
            case 34:
                return 38;
            case 35:
                return 39;
            case 36:
                return 40;
            case 37:
                return 41;
            case 38:
                return 42;
            case 39:
                return 43;
            case 40:
                return 44;
            case 41:
                return 45;
            case 42:
                return 46;
            case 43:
                return 47;
            case 44:
                return 48;
            case 45:
                return 49;
            case 46:
                return 50;
            case 47:
                return 51;
            case 48:
                return 52;
            case 49:
                return 53;
            case 50:
                return 54;
            case 51:
                return 55;
            case 52:
                return 56;
            case 53:
                return 57;
            case 54:
                return 58;
            case 55:
                return 59;
            case 56:
                return 60;
            case 57:
                return 61;
            case 58:
                return 62;
            case 59:
                return 63;
            // Style 255 maps to code 0.
            case 255:
                return 0;
            // Style 65280 takes its code from the format string rather than from the style number.
            case 65280:
                return customStyleCode(format);
            // Any other style number throws instead of falling back to a default.
            default:
                throw new IllegalArgumentException(StringFormatter.format("Unexpected number style: '{0}'", style));

        }


    }

    private static int customStyleCode(String format) {
        // A format with no text maps to code 0, the same code as style 255.
        if (!StringUtils.hasText(format))
            return 0;

        char first = format.charAt(0);
        // Case is tested before the keyword lookup. A format starting with a letter, such as "A,
        // Ç, Ğ, ..." or "α, β, γ, ...", returns 4 or 5 here and never reaches the table.
        if (Character.isLowerCase(first))
            return 5;
        if (Character.isUpperCase(first))
            return 4;

        // Only the digit-led keywords 0 to 2 are valid at this point. Anything else throws.
        switch (KEYWORDS.indexOf(format)) {
            case 0:
                return 24;
            case 1:
                return 25;
            case 2:
                return 26;
            default:
                throw new IllegalArgumentException(StringFormatter.format("Unexpected custom number format style: '{0}'", format));
        }
    }


    private static int localeForStyle(String format) {
        // Formats that match no keyword, including the digit keywords, default to en-US.
        switch (KEYWORDS.indexOf(format)) {
            case 3:
            case 4:
                return 0x041f; // tr-TR

            case 5:
            case 6:
                return 0x0408; // el-GR

            default:
                return 0x0409; // en-US
        }
    }
}
