package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodec;

import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * Decoder of one bit.
 */
class OneBitUnpacker extends SampleUnpacker
{
    /**
     * Initializes a new instance of the <see cref="OneBitUnpacker"/> class.
     * @param width The width.
     * @param height The height.
     * @param indexed The indexed.
     */
    public OneBitUnpacker(int width, int height, boolean indexed)
    {
        super(width, height, indexed);
    }

    /**
     * Converts the specified source.
     * @param source The source.
     * @return The converted array.
     */
    @Override
    public byte[] unpack(byte[] source)
    {
        int index = 0;
        int size = 8;
        byte val = 0;

        MemoryStream result = new MemoryStream();
        try
        {
            for (int y = 0; y < this.height; y++)
            {
                int pos = 0;
                int sourceData = 0;

                for (int x = 0; x < this.width; x++)
                {
                    if (pos == 0)
                    {
                        sourceData = ((int)source[index++]) & 255;
                        pos = size;
                    }

                    val = (byte)((sourceData >> (pos - 1)) & 1);
                    pos--;
                    if (this.indexed)
                    {
                        result.writeByte(val);
                    }
                    else
                    {
                        byte toWrite = (byte)(255 * val);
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
