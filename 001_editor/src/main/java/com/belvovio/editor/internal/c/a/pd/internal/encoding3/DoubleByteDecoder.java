/*
 * Decodes a byte stream in which bytes 0x81 to 0xFE lead a two-byte pair and other bytes stand
 * alone, looking pairs up in the code page 50227 table. decodeBytesFlush does all the work, and
 * countChars and decodeBytes forward to it with flush false or with the caller's flag. A lead byte
 * at the end of one buffer is held in pendingLead across calls, so a pair split over two buffers
 * still decodes. Only flushing or reset drops a held lead.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encoding3;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.Decoder2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codepage.CodePageTable;

class DoubleByteDecoder extends Decoder2
{
    private CodePageTable table = CodePageTable.codePage50227;
    /**
     * pendingLead is read only while hasPendingLead is true, so reset clears just the flag.
     */
    byte pendingLead; boolean hasPendingLead = false;

    @Override
    public int countChars(byte[] bytes, int index, int count)
    {
        return countChars(bytes, index, count, false);
    }

    @Override
    public int countChars(byte[] bytes, int index, int count, boolean flush)
    {
        if (bytes == null) {
            throw new ArgumentNullException2("bytes");
        } else if (index >= 0 && index <= bytes.length) {
            if (count >= 0 && count <= bytes.length - index) {
                // Counting runs a real decode into a scratch array of count chars, so it moves the
                // pending-lead state forward just as a decode would.
                return decodeBytesFlush(bytes, index, count, new char[count], 0, flush);
            } else {
                throw new ArgumentOutOfRangeException2("count");
            }
        } else {
            throw new ArgumentOutOfRangeException2("index");
        }
    }

    @Override
    public int decodeBytes(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex)
    {
        return decodeBytesFlush(bytes, byteIndex, byteCount, chars, charIndex, false);
    }

    @Override
    public int decodeBytesFlush(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex, boolean flush)
    {
        if (bytes == null) {
            throw new ArgumentNullException2("bytes");
        } else if (chars == null) {
            throw new ArgumentNullException2("chars");
        } else if (byteIndex >= 0 && byteIndex <= bytes.length) {
            if (byteCount >= 0 && byteIndex + byteCount <= bytes.length) {
                if (charIndex >= 0 && charIndex <= chars.length) {
                    int save = charIndex;
                    while (byteCount-- > 0)
                    {
                        byte b = bytes[byteIndex++];
                        // A held lead combines with whatever byte comes next, even one below 0x80,
                        // and yields exactly one char.
                        if (hasPendingLead)
                        {
                            chars[charIndex++] = decodeDouble(pendingLead, b);
                            hasPendingLead = false;
                        }
                        // bytes 0x81..0xFE start a two-byte sequence
                        else if ((b & 0xff) > 0x80 && (b & 0xff) < 0xff)
                        {
                            hasPendingLead = true;
                            pendingLead = b;
                        }
                        else
                        {
                            chars[charIndex++] = decodeSingle(b);
                        }
                    }
                    // On flush a lead with no second byte becomes '?' and is counted; for example
                    // bytes 0x41 0x88 give 'A' then '?', returning 2.
                    if (flush)
                    {
                        if(hasPendingLead)
                            chars[charIndex++] = '?';
                        this.reset();
                    }
                    return charIndex - save;
                } else {
                    throw new ArgumentOutOfRangeException2("charIndex");
                }
            } else {
                throw new ArgumentOutOfRangeException2("byteCount");
            }
        } else {
            throw new ArgumentOutOfRangeException2("byteIndex");
        }
    }

    @Override
    public void reset()
    {
        super.reset();
        hasPendingLead = false;
    }

    /**
     * Only bytes 0x00 to 0x80 and 0xFF reach this from decodeBytesFlush, since 0x81 to 0xFE are
     * taken as lead bytes; 0x7F and below map to the same code.
     */
    private char decodeSingle(byte b)
    {
        if ((b & 0xff) < 0x80) return (char) (b & 0xff);
        else if ((b & 0xff) == 0x80) return '\u20AC';
        else if ((b & 0xff) == 0xff) return (char) 0xF8F5;
        return '?';
    }

    private char decodeDouble(byte lead, byte second)
    {
        // The lead is the high byte of the table index: lead 0x88 with second 0x9F reads entry
        // 0x889F, which is 34975.
        return (char) table.bytesToChar[((lead & 0xff) << 8) | (second & 0xff)];
    }
}
