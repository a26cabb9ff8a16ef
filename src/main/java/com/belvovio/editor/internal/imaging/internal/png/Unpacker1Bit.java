package com.belvovio.editor.internal.imaging.internal.png;

import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * Unpacks 1-bit indexed rows.
 */
class Unpacker1Bit extends PixelUnpacker {
    /**
     * Initializes a new instance.
     *
     * @param rows    The rows.
     * @param columns The columns.
     * @param direct  if true, the values are written without scaling.
     */
    public Unpacker1Bit(int rows, int columns, boolean direct) {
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
                    if (shift == 0) {
                        sample = data[index++] & 0xFF;
                        shift = 8;
                    }

                    int indexed = sample >> (shift - 1) & 0x01;
                    shift -= 1;

                    if (raw) {
                        output.writeByte((byte) indexed);
                    } else {
                        output.writeByte((byte) (indexed * 255));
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
