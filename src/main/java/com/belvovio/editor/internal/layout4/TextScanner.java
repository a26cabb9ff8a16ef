/*
 * Contract for scanning text by position: set a start, test separators, advance, and count what
 * remains.
 */
package com.belvovio.editor.internal.layout4;

interface TextScanner {
    void setPosition(int position);

    boolean isSeparator(char ch);

    int advance(int index);

    int remaining(int index);
}
