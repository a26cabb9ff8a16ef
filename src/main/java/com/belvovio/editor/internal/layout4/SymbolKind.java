package com.belvovio.editor.internal.layout4;

/**
 * Letter set of the "A." list-number detector (number style 3, uppercase letters): CharSetMatcher
 * matches a label starting with the first letter and gives each letter's successor as the next one.
 */
final class SymbolKind
{
    static final char[] SEPARATOR = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
}
