package com.belvovio.editor.internal.layout4;

/**
 * Letter set of the "i." list-number detector (number style 2, lowercase roman numerals):
 * RomanNumberParser takes a label starting with the first letter.
 */
final class SeparatorTypes
{
    static final char[] DECIMAL = "ivxlcdm".toCharArray();
}
