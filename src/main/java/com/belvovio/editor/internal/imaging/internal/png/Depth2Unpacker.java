/*
 * Expands 2-bit samples, packed four per byte with the most significant pair first, into one byte
 * each. Each sample is written either as its raw value 0..3 or scaled by 255/3.
 */
package com.belvovio.editor.internal.imaging.internal.png;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

class Depth2Unpacker extends PixelUnpacker
{
    public Depth2Unpacker(int image_width, int image_height, boolean inverse)
    {
        super(image_width, image_height, inverse);
    }

    @Override
    public byte[] unpack(byte[] scanlineBuffer)
    {
        MemoryStream stream = new MemoryStream();

        try
        {
            int index = 0;

            for(int x = 0; x < this.rows; ++x)
            {
                // The bit state is reset for each row, so every row starts on a fresh byte and
                // unused trailing bits are ignored. For example, 5 columns read 2 bytes per row.
                int loadedBits = 0;
                int value = 0;

                for(int y = 0; y < this.columns; ++y)
                {
                    if (loadedBits <= 0)
                    {
                        value = scanlineBuffer[index++] & 0xFF;
                        loadedBits = 7;
                    }

                    // After a load loadedBits is 7, so the shifts run 6, 4, 2, 0, taking bits 7-6,
                    // 5-4, 3-2 and 1-0. At -1 the next byte is loaded.
                    int color = value >> loadedBits - 1 & 3;
                    loadedBits -= 2;
                    if (this.raw)
                    {
                        stream.writeByte((byte)color);
                    }
                    else
                    {
                        stream.writeByte((byte)(int)MathUtils.round(color * 255 / 3.0 + 0.5D));
                    }
                }
            }

            return stream.toArray();
        }
        finally
        {
            if (stream != null)
            {
                stream.dispose();
            }
        }
    }
}
