/*
 * Decodes a bit-packed, byte-masked string format into Java chars, and separately writes an empty
 * 12-byte record of type 16433 that never uses decompress. decompress unmasks the bytes and skips
 * a header whose length is set by the first byte. decodeChars then reads run headers from the bit
 * reader until the bits run out or a count of 0 appears.
 */
package com.belvovio.editor.internal.emf.plus.records;

import com.belvovio.editor.internal.vendor.graphics.export.vector.emf.io.EmfWriter;

import java.io.IOException;

/*
 * Compressed string record,
 */
public class EmfPlusCompressedStringRecord extends EmfPlusRecord2
{
    private static abstract class EmfPlusBitSource
    {
        public abstract boolean hasMoreBits();

        public abstract int readBits(int count);
    }

    /**
     * Reads from a byte array most significant bit first. current holds the byte in use and
     * bitsLeft holds how many of its low bits are still unread. The array must be non-empty,
     * because data[0] is read in the constructor.
     */
    private static class EmfPlusBitReader extends EmfPlusBitSource
    {
        private final byte[] data;
        private final int length;
        private int bitsLeft;
        private int index;
        private int current;

        public EmfPlusBitReader(byte[] data)
        {
            this.data = data;
            this.length = data.length;
            this.index = 0;
            this.current = data[0];
            this.bitsLeft = 8;
        }

        @Override
        public boolean hasMoreBits()
        {
            return bitsLeft > 0;
        }

        @Override
        public int readBits(int count)
        {
            // There are three cases: the request fits inside current, it uses exactly the
            // remaining bits, or it spans into the next bytes. Reading past the last byte returns
            // -1 and sets bitsLeft to 0, so hasMoreBits turns false.
            if (bitsLeft > count)
            {
                bitsLeft -= count;
                return (current >> bitsLeft) & ((1 << count) - 1);
            }
            else if (bitsLeft == count)
            {
                int answer = (current & ((1 << count) - 1));
                index++;
                if (index < length)
                {
                    bitsLeft = 8;
                    current = data[index] & 0xFF;
                }
                else
                {
                    bitsLeft = 0;
                    index--;
                }
                return answer;
            }
            else
            {
                index++;
                if (index >= length)
                {
                    bitsLeft = 0;
                    index--;
                    return -1;
                }
                // Example with bitsLeft 3 and count 5: nB is 2, so the low three bits of current
                // shift left by 2. The next byte then becomes current with bitsLeft 6, and its top
                // two bits fill the gap.
                int nB = count - bitsLeft;
                int answer = (((current & ((1 << bitsLeft) - 1)) << nB));
                // When nB is above 8, a whole byte is merged first, so a 15-bit read with 2 bits
                // left takes 2 + 8 + 5 bits across three bytes.
                if (nB > 8)
                {
                    nB -= 8;
                    answer |= ((data[index] & 0xFF) << nB);
                    index++;
                    if (index >= length)
                    {
                        bitsLeft = 0;
                        index--;
                        return -1;
                    }
                }
                else if (nB == 8)
                {
                    answer |= data[index] & 0xFF;
                    index++;
                    if (index < length)
                    {
                        bitsLeft = 8;
                        current = data[index] & 0xFF;
                    }
                    else
                    {
                        bitsLeft = 0;
                        index--;
                    }
                    return answer;
                }
                current = data[index] & 0xFF;
                bitsLeft = 8 - nB;
                answer |= (current >> bitsLeft) & ((1 << nB) - 1);
                return answer;
            }
        }
    }

    public static String decompress(byte[] data)
    {
        int nBits = 8;
        // nBits is 8 plus the low six bits of the first byte. For a value of 10 the header is 18
        // bits, consumed below as 8, 8 and 2.
        nBits += data[0] & 0x3F;

        // Changes the caller's array in place. Byte 0 stays unmasked and is consumed as the first
        // 8 header bits.
        for (int i = 1; i < data.length; i++)
            data[i] = (byte)(data[i] ^ 0x2A);

        EmfPlusBitSource source = new EmfPlusBitReader(data);

        source.readBits(8);
        nBits -= 8;

        while(nBits > 8)
        {
            source.readBits(8);
            nBits -= 8;
        }

        if(nBits > 0)
            source.readBits(nBits);

        return decodeChars(source);
    }

    /**
     * Decode a buffer of bit source into a string
     */
    private static String decodeChars(EmfPlusBitSource source)
    {
        StringBuilder sb = new StringBuilder();

        while (source.hasMoreBits())
        {
            // A run header is a 5-bit count followed by a 2-bit flag. A count of 0, or -1 from an
            // exhausted reader, ends decoding.
            int nCount = source.readBits(5);

            if (nCount <= 0)
                break;

            int nFlag = source.readBits(2) ;

            if (nCount == 1)
            {
                // A count of 1 means a single literal char, read with flag + 5 bits (5 to 7) or
                // with 15 bits when the flag is 3.
                int nWidth = (nFlag == 3) ? 15 : nFlag + 5;
                nCount = source.readBits(nWidth);

                sb.append(String.valueOf((char)(nCount)));
            }
            else
            {
                int nWidth = 0;
                int nShift = 0;
                // Otherwise the value read into nWidth is a base code, and nShift is the bit width
                // of each char's delta: 3 to 6, or 4, 6, 8 or 10 when the flag is 3. For example,
                // flag 2, base 97, nShift 3 and deltas 0, 1, 2 yield "abc".
                if (nFlag != 3)
                {
                    nWidth = source.readBits(nFlag + 5);
                    nShift = source.readBits(2) + 3;
                }
                else
                {
                    nWidth = source.readBits(15);
                    nShift = (source.readBits(2) + 2) << 1;
                }

                while (nCount-- > 0)
                {
                    nFlag = nWidth + source.readBits(nShift);
                    sb.append(String.valueOf((char)(nFlag)));
                }
            }
        }

        return sb.toString();
    }

    @Override
    public int getRecordType()
    {
        return 16433;
    }

    @Override
    public int getSize()
    {
        return 12;
    }

    @Override
    public int write(EmfWriter writer) throws IOException
    {
        // Writes a header only: the size is 12 and the data size is 0, so no string bytes follow.
        writer.writeShort(16433);
        writer.writeShort(0);
        writer.writeInt(12); // Size of the record
        writer.writeInt(0); // Size of Data in bytes
        return 12;
    }
}
