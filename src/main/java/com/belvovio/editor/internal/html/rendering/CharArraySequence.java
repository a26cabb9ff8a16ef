/*
 * Exposes a char array as a CharRun, reading characters straight from the wrapped array, which the
 * constructor keeps by reference rather than copying.
 */
package com.belvovio.editor.internal.html.rendering;

import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Proxy-wrapper over char array to represent as charrun.
 *
 */
public class CharArraySequence implements CharRun
{
    private char[] chars;

    public CharArraySequence(char[] chars)
    {
        this.chars = chars;
    }

    @Override
    public int length()
    {
        return chars.length;
    }

    @Override
    public char charAt(int index)
    {
        return chars[index];
    }

    @Override
    public CharRun subSequence(int startIndex, int endIndex)
    {
        // Copies endIndex - startIndex + 1 characters, so the end index is included: (2, 4) over
        // "abcdef" yields "cde".
        char[] newArray = new char[endIndex - startIndex + 1];
        Array2.copyElements(Array2.wrap(chars), startIndex, Array2.wrap(newArray), 0, newArray.length);
        return new CharArraySequence(newArray);
    }

    @Override
    public String toString()
    {
        // Builds a String from the whole wrapped array.
        return StringUtil.fromChars(chars);
    }
}
