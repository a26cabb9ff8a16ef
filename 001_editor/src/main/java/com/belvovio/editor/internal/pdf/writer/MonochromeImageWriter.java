/*
 * Converts packed ARGB pixels to a one-bit gray image, padding each row to whole bytes; pixels
 * whose red, green and blue sum is below a threshold set their bit. It also records whether any
 * pixel is less than fully opaque, and it reports a gray color space with a length of one bit.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.binary.BitWriter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.ported.dotnet.lib.internal.images.TransparencyAware;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class MonochromeImageWriter extends PixelEncoder implements TransparencyAware {
    /**
     * The threshold applies to R+G+B, which ranges from 0 to 765. (150,150,150) sums to 450 and
     * sets the bit; (200,200,200) sums to 600 and does not.
     */
    private static final int BLACK_THRESHOLD = 500;
    private static final boolean DEFAULT_INVERT = false;
    private boolean transparent;

    public MonochromeImageWriter(Stream stream) {
        super(stream);
    }

    @Override
    public ColorSpace3 getColorSpace() {
        return ColorSpace3.getGray();
    }

    /**
     * The requested color space is ignored and getColorSpace keeps returning gray.
     */
    @Override
    protected final void setColorSpace(ColorSpace3 value) {
        //The color space is always gray
    }

    @Override
    public int getLength() {
        return 1; //One bit
    }

    @Override
    public final boolean isTransparent() {
        return this.transparent;
    }

    @Override
    public void writePixels(int[] pixels, Rectangle2 bounds) {
        // Rows are rounded up to whole bytes. A width of 10 needs 2 bytes per row, so a 10 by 3
        // image uses a 6-byte buffer.
        int rowLength = bounds.getWidth() / 8;
        if (bounds.getWidth() % 8 > 0)
            rowLength++;

        byte[] buffer = new byte[rowLength * bounds.getHeight()];
        final BitWriter writer = new BitWriter(buffer);
        for (int y = 0; y < bounds.getHeight(); y++) {
            // Each row starts at its own byte offset, y times rowLength, so the next row never
            // begins in the middle of a byte.
            writer.seek(y * rowLength);
            this.writeRow(pixels, y, bounds.getWidth(), writer);
        }

        //Write
        writer.flush();
        this.stream.write(buffer, 0, buffer.length);
    }

    /**
     * bufferLength is the pixel width. The row at y starts at y times width in the row-major
     * pixels array.
     */
    private void writeRow(int[] pixels, int y, int bufferLength, BitWriter writer) {
        final int pixelOffset = y * bufferLength;
        final int rowBoundary = pixelOffset + bufferLength;

        //Each pixel becomes one bit
        for (int x = pixelOffset; x < rowBoundary; x++) {
            // Any pixel that is not fully opaque marks the image as transparent
            if (((byte)(pixels[x] >> 24) & 0xFF) < 0xFF)
                this.transparent = true;

            //Red + Green + Blue
            int sum = (((byte)(pixels[x] >> 16) & 0xFF)
                    + ((byte)(pixels[x] >> 8) & 0xFF)
                    + ((byte)pixels[x] & 0xFF));
            boolean isBlack = sum < BLACK_THRESHOLD;

            //Dark pixels set the bit
            if (isBlack)
                writer.setBit();

            writer.nextBit();
        }
    }
}
