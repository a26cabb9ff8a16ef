package com.belvovio.editor.internal.c.a.pd.internal.cmap2;

/**
 * One codespace range of a CMap: the lower and upper bound of codes of one byte length.
 */
public interface CodespaceRange {
    boolean matchesByte(byte code);

    boolean matchesBytes(byte[] codes, int length);

    boolean matchesMultiByte(byte[] codes, int length);

    int getLength();

    /**
     * Copies the lower bounds into first and the upper bounds into second.
     */
    void copyBounds(byte[] first, byte[] second);

    boolean matchesChar(char chr);

    boolean matchesChars(char[] codes, int length);
}
