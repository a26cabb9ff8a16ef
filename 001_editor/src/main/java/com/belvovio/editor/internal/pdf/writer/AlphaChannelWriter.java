/*
 * Writes the alpha channel of packed ARGB pixels as one byte per pixel, row by row, straight to
 * the underlying stream.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class AlphaChannelWriter extends PixelEncoder {
    public AlphaChannelWriter(Stream stream) {
        super(stream);
    }

    @Override
    public int getLength() {
        throw new NotImplementedException();
    }

    @Override
    public ColorSpace3 getColorSpace() {
        throw new NotImplementedException();
    }

    @Override
    protected final void setColorSpace(ColorSpace3 colorSpace) {
        throw new NotImplementedException();
    }

    /**
     * pixels is read from index 0 with a stride equal to the rectangle width. One row buffer is
     * reused, and the output is width times height bytes. A pixel 0x80FF0000 yields the byte 0x80.
     */
    @Override
    public void writePixels(int[] pixels, Rectangle2 rect) {
        byte[] row = new byte[rect.getWidth()];

        for (int i = 0, offset = 0; i < rect.getHeight(); i++, offset += rect.getWidth()) {
            int indexRow = 0;
            for (int j = 0; j < rect.getWidth(); j++) {
                row[indexRow++] = (byte)(pixels[offset + j] >> 24);
            }

            this.stream.write(row, 0, row.length);
        }
    }
}
