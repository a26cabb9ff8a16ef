package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodec;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * Decoder of 4 bits (PNG).
 */
class FourBitUnpacker extends SampleUnpacker
{
    /**
     * Initializes a new instance of the <see cref="FourBitUnpacker"/> class.
     * @param width The width.
     * @param height The height.
     * @param indexed The indexed.
     */
    public FourBitUnpacker(int width, int height, boolean indexed)
    {
        super(width, height, indexed);
    }

    /**
     * Unpacks the specified bit array.
     * @param bits The bit array.
     * @return The converted array.
     */
    @Override
    public byte[] unpack(byte[] bits)
    {
        int index = 0;
        int size = 5;
        byte sample = 0;

        MemoryStream result = new MemoryStream();
        try
        {
            for (int y = 0; y < this.height; y++)
            {
                int pos = 0;
                int sourceData = 0;

                for (int x = 0; x < this.width; x++)
                {
                    if (pos <= 0)
                    {
                        sourceData = ((int)bits[index++]) & 255;
                        pos = size;
                    }

                    sample = (byte)((sourceData >> (pos - 1)) & 0xf);
                    pos -= 4;
                    if (this.indexed)
                    {
                        result.writeByte(sample);
                    }
                    else
                    {
                        byte toWrite = (byte)ExtendedMath.floor(((sample * 255) / 15.0) + 0.5);
                        result.writeByte(toWrite);
                    }
                }
            }

            return result.toArray();
        }
        finally
        {
            if (result != null)
            {
                result.dispose();
            }
        }
    }
}
