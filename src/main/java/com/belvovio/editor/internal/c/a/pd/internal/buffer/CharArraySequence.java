package com.belvovio.editor.internal.c.a.pd.internal.buffer;

import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.html.rendering.CharRun;

/// <summary>
/// Read-only character array sequence
/// </summary>
public class CharArraySequence implements CharRun {

    /**
     * The given array is held, not copied, so later changes to it show through.
     */
    private char[] chars;

    public CharArraySequence(char[] chars) {
        super();
        this.chars = chars;
    }

    @Override
    public int length() {
        return chars.length;
    }

    @Override
    public char charAt(int arg0) {
        return chars[arg0];
    }

    @Override
    public CharRun subSequence(int arg0, int arg1) {
        // create a copy
        char[] newChars = new char[arg1 - arg0 + 1];
        Array2.copyElements(Array2.wrap(chars), arg0, Array2.wrap(newChars), 0, newChars.length);

        return new CharArraySequence(newChars);
    }

    public String toString() {
        return StringUtil.fromChars(chars);
    }

}
