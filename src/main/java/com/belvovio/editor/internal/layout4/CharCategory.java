package com.belvovio.editor.internal.layout4;

/**
 * Letter set of the "a." list-number detector (number style 4, lowercase letters): CharSetMatcher
 * matches a label starting with the first letter and gives each letter's successor as the next one.
 */
final class CharCategory
{
    static final char[] DELIMITER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
}
