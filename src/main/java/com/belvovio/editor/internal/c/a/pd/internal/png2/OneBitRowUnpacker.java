/*
 * Unpacks 1-bit rows into one byte per pixel, reading bits from the most significant end and
 * starting each row on a fresh input byte. In raw mode the output is 0 or 1; otherwise it is 0 or
 * 255.
 */
package com.belvovio.editor.internal.c.a.pd.internal.png2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

class OneBitRowUnpacker
    extends SampleConverter
{
    /**
     * Ctor
     */
    public OneBitRowUnpacker(int _width, int _height, boolean _raw)
    {
        super(_width, _height, _raw);
    }

    @Override
    public byte[] convert(byte[] input)
    {
        int pixel;
        int bitCount;
        int offset;
        int currentRow;

        MemoryStream2 reader = new MemoryStream2();
        try
        {
            offset = 0;
            for (currentRow = 0; currentRow < this.height; currentRow++)
            {
                // Resetting per row skips a row's unused padding bits; for example a 10-pixel row
                // uses 2 input bytes.
                bitCount = 0;
                pixel = 0;

                for (int currentCol = 0; currentCol < this.width; currentCol++)
                {
                    if (bitCount == 0)
                    {
                        pixel = (int)(input[offset] & 255);
                        offset += 1;
                        bitCount = 8;
                    }

                    // Takes bits from high to low; for example with byte 160 and width 3 the
                    // pixels are 1, 0, 1, written as 255, 0, 255 when not raw.
                    int value = pixel >> (bitCount - 1) & 1;
                    bitCount -= 1;

                    if (this.raw)
                    {
                        reader.writeByte((byte)value);
                    }
                    else
                    {
                        reader.writeByte((byte)(value * 255));
                    }
                }
            }

            byte[] unpacked = reader.toArray();
            return unpacked;
        }
        finally
        {
            if (reader != null)
            {
                reader.dispose();
            }
        }
    }
}
