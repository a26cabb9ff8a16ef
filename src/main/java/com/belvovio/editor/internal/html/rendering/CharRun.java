package com.belvovio.editor.internal.html.rendering;

/**
 * A run of characters: a CharSequence whose sub-sequences are runs too.
 */
public interface CharRun extends CharSequence
{
    @Override
    CharRun subSequence(int start, int end);

    /**
     * The number of characters, as length().
     */
    default int getLength()
    {
        return length();
    }

    /**
     * The character at index, as charAt(index).
     */
    default char getCharAt(int index)
    {
        return charAt(index);
    }
}
