/*
 * Encodes chars into a byte stream that wraps runs of two-byte table codes in '~{' and '~}'
 * escapes and leaves one-byte codes bare. The shift flag is kept across calls, so a run may span
 * buffers. A flush closes any open run and resets the flag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encoding3;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.Encoder2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codepage.CodePageTable;

class HzEncoder extends Encoder2
{
    private CodePageTable codeTable = CodePageTable.codePage52936;
    /**
     * True after '~{' has been written and before the matching '~}'.
     */
    private boolean inShiftState = false;

    @Override
    public int countBytes(char[] chars, int charIndex, int charCount, boolean completed)
    {
        // The worst case per char is a two-byte escape plus two code bytes, and six spare bytes
        // cover the closing escape. Counting encodes on this instance, so without completed it
        // also moves the shift flag.
        byte[] bytes = new byte[charCount * 4 + 6];
        return encodeChars(chars, charIndex, charCount, bytes, 0, completed);
    }

    @Override
    public int encodeChars(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush)
    {
        if (chars == null)
            throw new ArgumentNullException2("chars");
        if (bytes == null)
            throw new ArgumentNullException2("bytes");
        if (charIndex < 0 || charIndex > chars.length)
            throw new ArgumentOutOfRangeException2("charIndex");
        if (charCount < 0 || charCount > chars.length - charIndex)
            throw new ArgumentOutOfRangeException2("charCount");
        if (byteIndex < 0 || byteIndex > bytes.length)
            throw new ArgumentOutOfRangeException2("byteIndex");

		int startByteIndex = byteIndex;
		for (int charPtr = charIndex, end = charIndex + charCount; charPtr < end; charPtr++, charCount--)
        {
            char charToEncode = chars[charPtr];
            byte[] charBytes = encodeChar(charToEncode);
            // 'A', then a char with a two-byte entry, then 'B' gives 'A', '~{', the two bytes,
            // '~}', 'B'.
            if (charBytes.length == 2)
            {
                // A two-byte entry for char 126 is written outside shift mode, so any open run is
                // closed first.
                if (charToEncode == (char)126)
                {
                    if (inShiftState)
                    {
                        bytes[byteIndex++] = (byte)126;
                        bytes[byteIndex++] = (byte)125;

                        inShiftState = false;
                    }

                    for (byte b : charBytes)
                        bytes[byteIndex++] = b;
                }
                else
                {
                    if (!inShiftState)
                    {
                        bytes[byteIndex++] = (byte)126;
                        bytes[byteIndex++] = (byte)123;

                        inShiftState = true;
                    }

                        for (byte b : charBytes)
                            bytes[byteIndex++] = b;
                }
            }
            else
            {
                // One-byte codes must sit outside shift mode, so an open run is closed before
                // writing.
                if (inShiftState)
                {
                    bytes[byteIndex++] = (byte)126;
                    bytes[byteIndex++] = (byte)125;

                    inShiftState = false;
                }

                for (byte b : charBytes)
                    bytes[byteIndex++] = b;
            }
        }

        if (flush)
        {
            // Returns the stream to single-byte mode, so the next text starts unshifted.
            if (inShiftState)
            {
                bytes[byteIndex++] = (byte)126;
                bytes[byteIndex++] = (byte)125;
            }

            reset();
        }

        return byteIndex - startByteIndex;
    }

    @Override
    public void reset()
    {
        super.reset();
        inShiftState = false;
    }

    private byte[] encodeChar(char charToEncode)
    {
        // Same table layout as the other encoder: entries 2*c and 2*c+1, where a zero first byte
        // means a one-byte code.
        byte byte1 = this.codeTable.charToBytes[charToEncode * 2];
        byte byte2 = this.codeTable.charToBytes[charToEncode * 2 + 1];
        return byte1 != 0 ? new byte[] { byte1, byte2 } : new byte[] { byte2 };
    }
}
