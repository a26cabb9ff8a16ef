/*
 * Wraps the escape-based decoder and encoder above in the TextEncoding API, passing 52936 to the
 * base constructor. Each one-shot method creates a fresh encoder or decoder and runs it with flush
 * set, so an open run is always closed and no shift state carries between calls. Array-returning
 * forms use a worst-case buffer from the max-count methods and copy out the used part.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encoding3;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.Encoder2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.Decoder2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;

public class HzEncoding extends TextEncoding
{

    public HzEncoding()
    {
        super(52936);
    }

    @Override
    public int getMaxByteCount(int number)
    {
        if (number < 0)
            throw new ArgumentOutOfRangeException2("charCount");
        // Each char may need four bytes (an escape plus a pair), and six are added as spare, so 2
        // chars allow 14 bytes.
        return 4 * number + 6;
    }

    @Override
    public int getMaxCharCount(int number)
    {
        if (number < 0)
            throw new ArgumentOutOfRangeException2("byteCount");
        // Chars never outnumber bytes: a pending '~' or lead writes nothing until the next byte,
        // which writes at most two. One spare is added.
        return number + 1;
    }

    @Override
    public int getByteCount(char[] chars, int index, int count)
    {
        if (chars == null)
            throw new ArgumentNullException2("chars");
        if (index < 0 || index > chars.length)
            throw new ArgumentOutOfRangeException2("index");
        if (count < 0 || count > chars.length - index)
            throw new ArgumentOutOfRangeException2("count");
        // Counts by encoding in full with completed set, so the closing escape is included.
        return getEncoder().countBytes(chars, index, count, true);
    }

    @Override
    public byte[] getBytes(char[] chars)
    {
        if (chars == null)
            throw new ArgumentNullException2("chars");
        return getBytes(chars, 0, chars.length);
    }

    @Override
    public byte[] getBytes(char[] chars, int index, int count)
    {
        if (chars == null)
            throw new ArgumentNullException2("chars");
        if (index < 0 || index > chars.length)
            throw new ArgumentOutOfRangeException2("charIndex");
        if (count < 0 || count > chars.length - index)
            throw new ArgumentOutOfRangeException2("charCount");
        // The buffer is sized for the worst case, then trimmed: 2 one-byte chars fill 2 of 14
        // slots.
        byte[] bytes = new byte[getMaxByteCount(count)];
        int byteCount = getBytes(chars, index, count, bytes, 0);
        byte[] finalBytes = new byte[byteCount];
        System.arraycopy(bytes, 0, finalBytes, 0, byteCount);
        return finalBytes;
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex)
    {
        return getEncoder().encodeChars(chars, charIndex, charCount, bytes, byteIndex, true);
    }

    @Override
    public int getCharCount(byte[] bytes, int index, int count)
    {
        if (bytes == null)
            throw new ArgumentNullException2("bytes");
        if (index < 0 || index > bytes.length)
            throw new ArgumentOutOfRangeException2("index");
        if (count < 0 || index + count > bytes.length)
            throw new ArgumentOutOfRangeException2("count");
        // With flush set, a trailing lone '~' or lead byte counts as one '?'.
        return getDecoder().countChars(bytes, index, count, true);
    }

    @Override
    public char[] getChars(byte[] bytes)
    {
        if (bytes == null)
            throw new ArgumentNullException2("bytes");
        return getChars(bytes, 0, bytes.length);
    }

    @Override
    public char[] getChars(byte[] bytes, int byteIndex, int byteCount)
    {
        if (bytes == null)
            throw new ArgumentNullException2("bytes");

        // byteIndex must lie strictly inside the array, so an empty array is rejected even for a
        // zero count.
        if (byteIndex < 0 || bytes.length <= byteIndex)
            throw new ArgumentOutOfRangeException2("byteIndex");
        if (byteCount < 0 || bytes.length < byteIndex + byteCount)
            throw new ArgumentOutOfRangeException2("byteCount");
        char[] chars = new char[getMaxCharCount(byteCount)];
        int charCount = getChars(bytes, byteIndex, byteCount, chars, 0);
        char[] finalChars = new char[charCount];
        System.arraycopy(chars, 0, finalChars, 0, charCount);
        return finalChars;
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex)
    {
        return getDecoder().decodeBytesFlush(bytes, byteIndex, byteCount, chars, charIndex, true);
    }

    @Override
    public Encoder2 getEncoder()
    {
        // A new instance per call keeps shift state from carrying over between calls.
        return new HzEncoder();
    }

    @Override
    public Decoder2 getDecoder()
    {
        return new HzDecoder();
    }
}
