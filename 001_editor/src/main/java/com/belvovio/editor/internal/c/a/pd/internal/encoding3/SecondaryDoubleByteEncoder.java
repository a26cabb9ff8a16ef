/*
 * Encodes chars to one or two bytes each through charToBytes of the code page 50227 table, the
 * same table whose bytesToChar side DoubleByteDecoder reads. encodeChars checks its arguments and
 * appends each char's bytes in input order, returning how many bytes it wrote from byteIndex.
 * countBytes encodes into a scratch buffer of count*2+2 bytes and returns only that length. No
 * state is kept between calls, so flush only resets the base class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encoding3;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.Encoder2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codepage.CodePageTable;

class SecondaryDoubleByteEncoder extends Encoder2
{
    private CodePageTable table = CodePageTable.codePage50227;

    @Override
    public int countBytes(char[] chars, int index, int count, boolean flush)
    {
        // The scratch buffer allows two bytes per char, and each char fits that because encodeChar
        // returns at most two bytes.
        return encodeChars(chars, index, count, new byte[count*2 + 2], 0, flush);
    }

    @Override
    public int encodeChars(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush)
    {
        if (chars == null) {
            throw new ArgumentNullException2("chars");
        } else if (bytes == null) {
            throw new ArgumentNullException2("bytes");
        } else if (charIndex >= 0 && charIndex <= chars.length) {
            if (charCount >= 0 && charCount <= chars.length - charIndex) {
                if (byteIndex >= 0 && byteIndex <= bytes.length) {
                    int chEnd = charIndex + charCount;
                    int save = byteIndex;
                    for(int i = charIndex; i < chEnd; i++, charCount--)
                    {
                        for(byte b : encodeChar(chars[i]))
                            bytes[byteIndex++] = b;
                    }
                    if (flush) {
                        this.reset();
                    }
                    return byteIndex - save;
                } else {
                    throw new ArgumentOutOfRangeException2("byteIndex");
                }
            } else {
                throw new ArgumentOutOfRangeException2("charCount");
            }
        } else {
            throw new ArgumentOutOfRangeException2("charIndex");
        }
    }

    // a zero lead byte in the table means the character encodes to a single byte
    private byte[] encodeChar(char c)
    {
        // charToBytes holds two bytes per char code, so char 0x3042 reads entries 0x6084 and
        // 0x6085.
        byte lead = table.charToBytes[2 * c];
        byte second = table.charToBytes[2 * c + 1];

        if (lead != 0)
        {
            return new byte[] { lead, second };
        } else
        {
            return new byte[] { second };
        }
    }
}
