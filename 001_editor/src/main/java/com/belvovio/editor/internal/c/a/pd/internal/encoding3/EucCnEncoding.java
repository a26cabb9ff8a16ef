/*
 * Wraps the two-byte decoder and encoder above in the TextEncoding API, passing 51936 to the base
 * constructor. Each one-shot method builds a fresh encoder or decoder and runs it with flush set,
 * so no partial state carries between calls. The array-returning forms fill a buffer sized by the
 * max-count methods, then copy out only the used part.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encoding3;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.Encoder2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.Decoder2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;

public class EucCnEncoding extends TextEncoding
{

    public EucCnEncoding()
    {
        super(51936);
    }

    @Override
    public int getMaxByteCount(int number)
    {
        if (number < 0)
            throw new ArgumentOutOfRangeException2("charCount");
		// Each char yields at most two bytes, and two more are added as spare, so 3 chars allow 8
		// bytes.
		return 2 * number + 2;
    }

    @Override
    public int getMaxCharCount(int number)
    {
        if (number < 0)
            throw new ArgumentOutOfRangeException2("byteCount");
		// Each byte yields at most one char, since a lead byte writes nothing until its pair or a
		// flush '?'. One spare is added.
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
        // Counts by running a full encode with completed set.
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
        // The buffer is sized for the worst case, then trimmed: 3 one-byte chars fill 3 of 8 slots
        // and a 3-byte array is returned.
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
        // Flush is set, so a trailing lone lead byte counts as one '?' char.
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

        // Unlike the other checks, byteIndex must lie strictly inside the array, so an empty array
        // is rejected even when byteCount is zero.
        if (byteIndex < 0 || bytes.length <= byteIndex)
            throw new ArgumentOutOfRangeException2("byteIndex");
        if (byteCount < 0 || bytes.length < (byteIndex + byteCount))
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
        // Returns a new instance on each call, so encoder and decoder state never carries over
        // between calls on this encoding.
        return new EucCnEncoder();
    }

    @Override
    public Decoder2 getDecoder()
    {
        return new EucCnDecoder();
    }
}
