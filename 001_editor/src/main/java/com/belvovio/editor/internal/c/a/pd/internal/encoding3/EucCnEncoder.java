/*
 * Encodes chars by looking each one up in a shared table that stores two bytes per char. It writes
 * both bytes or, when the first is zero, only the second. The encoder keeps no state of its own,
 * so flush only calls the base reset.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encoding3;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.Encoder2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codepage.CodePageTable;

class EucCnEncoder extends Encoder2
{
    private CodePageTable codeTable = CodePageTable.codePage51936;

    @Override
    public int countBytes(char[] chars, int charIndex, int charCount, boolean completed)
    {
        // Sizes a scratch buffer for two bytes per char plus two spare, then counts by doing a
        // full encode into it.
        byte[] bytes = new byte[charCount * 2 + 2];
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
            for (byte b : charBytes)
                bytes[byteIndex++] = b;
        }

        if (flush)
        {
            reset();
        }

        return byteIndex - startByteIndex;
    }

    private byte[] encodeChar(char charToEncode)
    {
        // Entries sit at index 2*c and 2*c+1, so char 65 reads entries 130 and 131. A zero first
        // byte marks a one-byte code.
        byte byte1 = this.codeTable.charToBytes[charToEncode * 2];
        byte byte2 = this.codeTable.charToBytes[charToEncode * 2 + 1];
        return byte1 != 0 ? new byte[] { byte1, byte2 } : new byte[] { byte2 };
    }
}
