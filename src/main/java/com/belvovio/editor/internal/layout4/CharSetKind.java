package com.belvovio.editor.internal.layout4;

/**
 * Letter sets of uppercase list-number detectors. The matchers take a label starting with the
 * set's first letter.
 */
final class CharSetKind
{
    /** "A)" detector (number style 3, uppercase letters): CharSetMatcher gives each letter's successor. */
    static final char[] CLOSE_PUNCT = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    /** "I." detector (number style 1, uppercase roman numerals): RomanNumberParser. */
    static final char[] PERIOD_PUNCT = "IVXLCDM".toCharArray();
}
