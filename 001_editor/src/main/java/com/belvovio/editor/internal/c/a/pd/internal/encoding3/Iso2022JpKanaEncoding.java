/*
 * Ties code page 50221 to the Kana decoder and encoder types and gives the same size bounds as the
 * 50220 class. Every getDecoder or getEncoder call returns a fresh instance, so no state is shared
 * between callers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encoding3;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.Decoder2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.Encoder2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;

public class Iso2022JpKanaEncoding extends CodePageBase
{
    public Iso2022JpKanaEncoding()
    {
        super(50221);
    }

    @Override
    public int getMaxByteCount(int charCount)
    {
        if (charCount < 0)
            throw new ArgumentOutOfRangeException2("charCount    ");
        // For example, 3 chars allow at most 23 bytes.
        return charCount*5 + 8;
    }

    @Override
    public int getMaxCharCount(int byteCount)
    {
        if (byteCount < 0)
            throw new ArgumentOutOfRangeException2("byteCount");
        // For example, 0 bytes still allow 3 chars.
        return (byteCount + 3);
    }

    @Override
    public Decoder2 getDecoder()
    {
        return new Iso2022JpKanaDecoder();
    }

    @Override
    public Encoder2 getEncoder()
    {
        return new Iso2022JpKanaEncoder();
    }
}
