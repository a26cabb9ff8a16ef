package com.belvovio.editor.internal.imaging.internal.png;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * Unpacks 4-bit indexed rows.
 */
class Unpacker4Bit extends PixelUnpacker {
    /**
     * Initializes a new instance.
     *
     * @param rows    The rows.
     * @param columns The columns.
     * @param direct  if true, the values are written without scaling.
     */
    public Unpacker4Bit(int rows, int columns, boolean direct) {
        super(rows, columns, direct);
    }

    /**
     * Unpacks line.
     *
     * @param data The input data.
     * @return unpacked byte array.
     */
    @Override
    public byte[] unpack(byte[] data) {
        int index = 0;
        MemoryStream output = new MemoryStream();
        try {
            for (int y = 0; y < rows; y++) {
                int shift = 0;
                int sample = 0;

                for (int x = 0; x < columns; x++) {
                    if (shift <= 0) {
                        sample = data[index++] & 0xFF;
                        shift = 5;
                    }

                    int indexed = sample >> (shift - 1) & 0x0F;
                    shift -= 4;

                    if (raw) {
                        output.writeByte((byte) indexed);
                    } else {
                        output.writeByte((byte) (int) MathUtils.floor(indexed * 255 / 15.0 + 0.5));
                    }
                }
            }

            return output.toArray();
        } finally {
            if (output != null) {
                output.dispose();
            }
        }
    }
}
