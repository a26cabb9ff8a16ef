package com.belvovio.editor.internal.layout4;

/**
 * Letter sets of list-number detectors that end their label with ')'. The matchers take a label
 * starting with the set's first letter.
 */
final class TokenType
{
    /** "a)" detector (number style 4, lowercase letters): CharSetMatcher gives each letter's successor. */
    static final char[] RIGHT_PARENTHESIS = "abcdefghijklmnopqrstuvwxyz".toCharArray();

    /** "i)" detector (number style 2, lowercase roman numerals): RomanNumberParser. */
    static final char[] RIGHT_PAREN = "ivxlcdm".toCharArray();
}
