/*
 * Decodes a byte stream that switches between single-byte text and two-byte pairs using escapes
 * led by byte 126 ('~'). Outside shift mode: '~{' enters shift mode, '~~' yields '~', '~' plus
 * newline or '}' yields nothing, and any other byte is one char. Inside shift mode, bytes are
 * paired and looked up in a shared table, and '~}' leaves. The shift flag and at most one pending
 * byte live in fields, so escapes and pairs split across calls still decode. A flush writes '?'
 * for a leftover byte and resets.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encoding3;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.Decoder2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codepage.CodePageTable;

class HzDecoder extends Decoder2
{
    private CodePageTable codeTable = CodePageTable.codePage52936;
    /**
     * True between '~{' and '~}'. It decides whether the next byte starts a pair or stands as one
     * char.
     */
    private boolean inShiftState = false;
    /**
     * Holds at most one byte: a '~' seen outside shift mode, or the first byte of a pair inside
     * it. pendingChars holds the '?' that a flush writes for that byte.
     */
    private byte[] pendingBytes = new byte[2];
    private char[] pendingChars = new char[2];
    private int pendingByteCount = 0;
    private int pendingCharCount = 0;

    @Override
	public int countChars(byte[] bytes, int byteIndex, int byteCount)
    {
    	return this.countChars(bytes, byteIndex, byteCount, false);
    }

    @Override
	public int countChars(byte[] bytes, int byteIndex, int byteCount, boolean flush)
    {
        if (bytes == null)
            throw new ArgumentNullException2("bytes");
        if (byteIndex < 0 || byteIndex > bytes.length)
            throw new ArgumentOutOfRangeException2("index");
        if (byteCount < 0 || byteCount > bytes.length - byteIndex)
            throw new ArgumentOutOfRangeException2("count");
	    // Counting decodes on this instance, so it moves the shift flag and the pending byte just
	    // as decoding would.
	    return decodeBytesFlush(bytes, byteIndex, byteCount, new char[byteCount], 0, flush);
    }

    @Override
	public int decodeBytes(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex)
    {
		return decodeBytesFlush(bytes, byteIndex, byteCount, chars, charIndex, false);
	}

    @Override
	public int decodeBytesFlush(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex, boolean flush)
    {
        if (bytes == null)
            throw new ArgumentNullException2("bytes");
        if (chars == null)
            throw new ArgumentNullException2("chars");
        if (byteIndex < 0 || byteIndex > bytes.length)
            throw new ArgumentOutOfRangeException2("byteIndex");
        if (byteCount < 0 || byteIndex + byteCount > bytes.length)
            throw new ArgumentOutOfRangeException2("byteCount");
        if (charIndex < 0 || charIndex > chars.length)
            throw new ArgumentOutOfRangeException2("charIndex");

        int startCharIndex = charIndex;
        while (byteCount-- > 0)
        {
            byte charByte = bytes[byteIndex++];
            if (pendingByteCount == 1)
            {
                if (inShiftState)
                {
                    // Inside shift mode, a pending '~' is first checked for escapes. '{' is
                    // ignored, '}' leaves shift mode, and a newline is dropped. Any other byte
                    // becomes the second byte of a pair led by 126.
                    if (pendingBytes[0] == 126)
                    {
                        if (charByte == 123)
                        {
                        }
                        else
                        {
                            if (charByte == 125)
                            {
                                inShiftState = false;
                            }
                            else
                            {
                                if (charByte == 10)
                                {
                                }
                                else
                                {
                                    char decodedChar = decodeDouble(pendingBytes[0], charByte);
                                    chars[charIndex++] = decodedChar;
                                }
                            }
                        }
                    }
                    else
                    {
                        char decodedChar = decodeDouble(pendingBytes[0], charByte);
                        chars[charIndex++] = decodedChar;
                    }
                    clearPending();
                }
                else
                {
                    // Outside shift mode the pending byte is always '~', the only byte buffered
                    // here. '~' then 'A' writes '~' and 'A'; '~' then '~' writes a single '~'.
                    if (charByte == 10)
                    {
                        clearPending();
                    }
                    else
                    {
                        if (charByte == 125)
                        {
                            clearPending();
                        }
                        else
                        {
                            if (charByte == 123)
                            {
                                inShiftState = true;
                                clearPending();
                            }
                            else
                            {
                                if (charByte == 126)
                                {
                                    chars[charIndex++] = (char)126;
                                    clearPending();
                                }
                                else
                                {
                                    chars[charIndex++] = (char)126;
                                    char decodedChar = decodeSingle(charByte);
                                    chars[charIndex++] = decodedChar;
                                    clearPending();
                                }
                            }
                        }
                    }
                }
            }
            else
            {
                if (pendingByteCount == 0)
                {
                    if (inShiftState)
                    {
                        // Bytes below 32 stay single chars even in shift mode, so a newline is
                        // never paired.
                        if (((int)charByte & 0xFF) < 32)
                        {
                            char decodedChar = decodeSingle(charByte);
                            chars[charIndex++] = decodedChar;
                        }
                        else
                        {
                            pendingBytes[pendingByteCount++] = charByte;
                            pendingChars[pendingCharCount++] = '?';
                        }
                    }
                    else
                    {
                        if (charByte == 126)
                        {
                            // A '~' outside shift mode waits for the next byte to tell an escape
                            // from a literal.
                            pendingBytes[pendingByteCount++] = charByte;
                            pendingChars[pendingCharCount++] = '?';
                        }
                        else
                        {
                            char decodedChar = decodeSingle(charByte);
                            chars[charIndex++] = decodedChar;
                        }
                    }
                }
            }
        }
        if (flush)
        {
            // A byte still pending at flush, whether a lone '~' or an unpaired lead, becomes the
            // placeholder '?'.
            if (pendingCharCount > 0)
                chars[charIndex++] = pendingChars[0];
            reset();
        }
        return charIndex - startCharIndex;
    }

    private void clearPending()
    {
		// New arrays replace the old ones, so no stale byte or placeholder survives.
		pendingBytes = new byte[2];
		pendingByteCount = 0;
		pendingChars = new char[2];
		pendingCharCount = 0;
    }

    @Override
    public void reset()
    {
        super.reset();
        this.clearPending();
        this.inShiftState = false;
    }

    /**
     * Bytes below 128 other than 126 pass through, and 128 and 255 each map to a fixed char. Any
     * other byte becomes '?' (63).
     */
    private char decodeSingle(byte b)
    {
        if (((int)b & 0xFF) < 128 && ((int)b & 0xFF) != 126)
        {
            return (char)((int)b & 0xFF);
        }
        if (((int)b & 0xFF) == 128)
        {
            return (char)8364;
        }
        if (((int)b & 0xFF) == 255)
        {
            return (char)63733;
        }
        return (char)63;
    }

    private char decodeDouble(byte b1, byte b2)
    {
        // Builds the table index from the pair: bytes 0x30 and 0x21 give 0x3021 = 12321. Masking
        // keeps signed bytes from going negative.
        return (char)(this.codeTable.bytesToChar[((int)b1 & 0xFF) << 8 | (int)b2 & 0xFF]);
    }
}
