/*
 * Matches a char against data, transforms bytes, and detects the end and delimiters.
 */
package com.belvovio.editor.internal.mail;

interface TextScanner {
    boolean matchChar(char ch, char[] data, int[] start, int length);

    byte[] transform(byte[] buffer);

    boolean isAtEnd();

    boolean isDelimiter(char c);
}
