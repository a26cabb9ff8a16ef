/*
 * Decodes a byte stream into chars one byte at a time. A byte from 129 to 254 is the lead of a
 * two-byte pair looked up in a shared table, and any other byte is one char. The lead byte is kept
 * in fields between calls, so a pair split across two buffers still decodes. A flush writes '?'
 * for a dangling lead and clears that state. Counting runs the same decode into a scratch array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encoding3;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.Decoder2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codepage.CodePageTable;

class EucCnDecoder extends Decoder2
{
    private CodePageTable codeTable = CodePageTable.codePage51936;
    /**
     * Lead byte waiting for its trailing byte; it only means something while hasLeadByte is true.
     */
    byte leadByte;
    boolean hasLeadByte = false;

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
	    // Counting decodes on this instance, so it sets or consumes the pending lead byte just as
	    // a decode call would. With flush false, a trailing lead byte is not counted.
	    return decodeBytesFlush(bytes, byteIndex, byteCount, new char[byteCount], 0, flush);
    }

    @Override
	public int decodeBytes(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex)
    {
		return decodeBytesFlush(bytes, byteIndex, byteCount, chars, charIndex, false);
	}

    @Override
    public int decodeBytesFlush(
		byte[] bytes, int byteIndex, int byteCount,
		char[] chars, int charIndex, boolean flush)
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
            byte b = bytes[byteIndex++];

            // A pending lead pairs with whatever byte comes next, even one below 128.
            if (hasLeadByte)
            {
                chars[charIndex++] = decodeDouble(leadByte, b);
                hasLeadByte = false;
            }
            else if (((int)b & 0xFF) > 128 && ((int)b & 0xFF) < 255)
            {
                // lead byte of a double-byte character
                hasLeadByte = true;
                leadByte = b;
            }
            else
            {
                chars[charIndex++] = decodeSingle(b);
            }
        }

        // With flush, a lead byte that never got its partner becomes one '?'. Without flush, the
        // lead stays pending for the next call.
        if (flush)
        {
            if (hasLeadByte)
                chars[charIndex++] = '?';
            reset();
        }
        return charIndex - startCharIndex;
    }

    @Override
    public void reset()
    {
        super.reset();
        this.hasLeadByte = false;
    }

    /**
     * Only reached for bytes outside 129..254. Bytes below 128 map to the same value, and 128 and
     * 255 each map to a fixed char.
     */
    private char decodeSingle(byte b)
    {
        if (((int)b & 0xFF) < 128)
            return (char)((int)b & 0xFF);

        if (((int)b & 0xFF) == 128)
            return (char)8364;

        if (((int)b & 0xFF) == 255)
            return (char)63733;

        return '?';
    }

    private char decodeDouble(byte b1, byte b2)
    {
        // Joins the pair into a 16-bit index: lead 0xB0 and trail 0xA1 give 0xB0A1 = 45217.
        // Masking with 0xFF keeps Java's signed bytes from producing negative indexes.
        return (char)(this.codeTable.bytesToChar[((int)b1 & 0xFF) << 8 | (int)b2 & 0xFF]);
    }
}
