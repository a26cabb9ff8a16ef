/*
 * Presents a char array as a CharSource by holding the array itself, so later changes to it show
 * through; charAt reads by absolute index.
 */
package com.belvovio.editor.internal.rendering;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class CharArrayText implements CharSource {
    private char[] chars;

    public CharArrayText(char[] chars) {
        this.chars = chars;
    }

    @Override
    public final int length() {
        return chars.length;
    }

    @Override
    public final char charAt(int index) {
        return chars[index];
    }

    @Override
    public String toString() {
        return StringHelper.fromChars(this.chars);
    }
}
