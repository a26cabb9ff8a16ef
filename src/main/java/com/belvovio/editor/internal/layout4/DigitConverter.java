package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * Converts ASCII digits to a localized set of digits (0-9) based on the digit format and language.
 */
final class DigitConverter {
    /**
     * Arabic-Indic digits U+0660-U+0669.
     */
    private static char[] ARABIC_INDIC_DIGITS = new char[] {
            (char) 0x0660, (char) 0x0661, (char) 0x0662, (char) 0x0663, (char) 0x0664,
            (char) 0x0665, (char) 0x0666, (char) 0x0667, (char) 0x0668, (char) 0x0669
    };
    /**
     * Extended Arabic-Indic digits U+06F0-U+06F9.
     */
    private static char[] EXTENDED_ARABIC_DIGITS = new char[] {
            (char) 0x06F0, (char) 0x06F1, (char) 0x06F2, (char) 0x06F3, (char) 0x06F4,
            (char) 0x06F5, (char) 0x06F6, (char) 0x06F7, (char) 0x06F8, (char) 0x06F9
    };
    /**
     * ASCII digits 0-9.
     */
    private static char[] ASCII_DIGITS = new char[] {
            (char) '0', (char) '1', (char) '2', (char) '3', (char) '4',
            (char) '5', (char) '6', (char) '7', (char) '8', (char) '9'
    };

    /**
     * Indicates whether a text run uses localized digit substitution.
     *
     * @param format The active digit format mode.
     * @param localizeDigits Whether digit localization by language is enabled.
     * @param languageLcid The language id.
     * @return {@code true} if ASCII digits should be mapped onto a non-ASCII digit set; otherwise, {@code false}.
     */
    static boolean usesLocalDigits(int format, boolean localizeDigits, int languageLcid) {
        // The primary-language-13 exclusion is applied only in this check; localizeDigits does not
        // consult it.
        return shouldLocalize(format, localizeDigits, languageLcid);
    }

    /**
     * Converts ASCII digits in text using the specified digit format and language.
     *
     * @param text The text to process.
     * @param format The digit format mode (0 ASCII, 1 Arabic-Indic, 2 extended Arabic-Indic, 3 by language).
     * @param localizeDigits Whether to use localized digits for mode 3.
     * @param languageLcid The language id for mode 3 decisions.
     * @return The text with digits converted to the appropriate digit set.
     */
    static String localizeDigits(String text, int format, boolean localizeDigits, int languageLcid) {
        // Mode 0, or mode 3 with an unmatched language, selects ASCII digits, so the digits stay
        // the same. Empty text returns an empty string.
        char[] digits = selectDigits(format, localizeDigits, languageLcid);
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c;
            // mapDigit checks the range again, so only '0' to '9' are replaced. For example, "12"
            // in mode 1 becomes U+0661 U+0662.
            result.append(MapUtil.isDigit(c = text.charAt(i)) ? mapDigit(c, digits) : c);
        }
        return result.toString();
    }

    /**
     * Determines if text should have its digits converted.
     */
    private static boolean shouldLocalize(int format, boolean localizeDigits, int languageLcid) {
        // Mode 0: always ASCII.
        if (format == 0) {
            return false;
        }

        // Primary language 13 never converts.
        if (MapUtil.isPrimaryLanguage(languageLcid, 13)) {
            return false;
        }

        // Modes 1 and 2 always convert.
        if (format == 1 || format == 2) {
            return true;
        }

        // Mode 3: only convert if localizeDigits is enabled.
        if (format == 3 && localizeDigits) {
            // Check if language requires localized digits.
            if (MapUtil.isPrimaryLanguage(languageLcid, 41)
                    || MapUtil.isPrimaryLanguage(languageLcid, 32)
                    || MapUtil.isPrimaryLanguage(languageLcid, 1)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Selects the appropriate digit set based on language and options.
     */
    private static char[] selectDigits(int format, boolean localizeDigits, int languageLcid) {
        // Mode 1: always use Arabic-Indic (U+0660-U+0669).
        if (format == 1) {
            return ARABIC_INDIC_DIGITS;
        }

        // Mode 2: always use Extended Arabic-Indic (U+06F0-U+06F9).
        if (format == 2) {
            return EXTENDED_ARABIC_DIGITS;
        }

        // Mode 3: select based on language.
        if (format == 3 && localizeDigits) {
            // In mode 3, languages 41 and 32 use extended digits, language 1 uses Arabic-Indic
            // digits, and every other language stays ASCII.
            if (MapUtil.isPrimaryLanguage(languageLcid, 41)
                    || MapUtil.isPrimaryLanguage(languageLcid, 32)) {
                return EXTENDED_ARABIC_DIGITS;
            }
            if (MapUtil.isPrimaryLanguage(languageLcid, 1)) {
                return ARABIC_INDIC_DIGITS;
            }
        }

        return ASCII_DIGITS; // Default: ASCII digits.
    }

    /**
     * Maps a single ASCII digit (0-9) to a target digit set.
     */
    private static char mapDigit(char c, char[] targetDigits) {
        if (c >= '0' && c <= '9') {
            // The index is the digit's value; for example, '7' maps to targetDigits[7].
            return targetDigits[c - '0'];
        }
        return c;
    }
}
