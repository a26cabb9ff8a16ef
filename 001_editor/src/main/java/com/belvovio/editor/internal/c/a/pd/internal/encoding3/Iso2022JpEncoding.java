/*
 * Ties code page 50220 to its own decoder and encoder types and gives buffer size bounds for them.
 * Each getDecoder or getEncoder call makes a new instance, so callers never share decoding or
 * encoding state.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encoding3;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.Decoder2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.Encoder2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;

public class Iso2022JpEncoding extends CodePageBase
{
    public Iso2022JpEncoding()
    {
        super(50220);
    }

    @Override
    public int getMaxByteCount(int charCount)
    {
        if (charCount < 0)
            throw new ArgumentOutOfRangeException2("charCount    ");
        // For example, 10 chars allow at most 58 bytes.
        return charCount*5 + 8;
    }

    @Override
    public int getMaxCharCount(int byteCount)
    {
        if (byteCount < 0)
            throw new ArgumentOutOfRangeException2("byteCount");
        // For example, 4 bytes allow at most 7 chars.
        return (byteCount + 3);
    }

    @Override
    public Decoder2 getDecoder()
    {
        return new Iso2022JpDecoder();
    }

    @Override
    public Encoder2 getEncoder()
    {
        return new Iso2022JpEncoder();
    }
}
