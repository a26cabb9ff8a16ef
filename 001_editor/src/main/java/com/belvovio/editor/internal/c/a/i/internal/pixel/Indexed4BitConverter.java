/*
 * Writes 4bpp indexed locked data back into the bitmap, two pixels per byte. When the region
 * starts on an even column, its bytes line up with the bitmap's packed bytes and whole rows are
 * copied directly into the data buffer. When it starts on an odd column, the nibbles are shifted
 * by half a byte, so each pixel is read through a nibble stream and set on the raster one sample
 * at a time.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixel;

import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.ColorPalette;
import com.belvovio.editor.internal.packing.NibblePackedStream;
import com.belvovio.editor.internal.packing.PackedStream;
import com.belvovio.editor.internal.packing.RegionIterator;

import java.awt.image.DataBufferByte;
import java.awt.image.WritableRaster;

/**
 * Writes 4bpp indexed pixel data back into the bitmap.
 */
public class Indexed4BitConverter extends AbstractPixelConverter {
    public Indexed4BitConverter(Bitmap2 bitmap, DecoderOptions decoderOptions, BitmapData2 imageData) {
        super(bitmap, decoderOptions, imageData);
    }

    @Override
    protected void convertPixels() {
        byte[] sourceBytes = readSourceBytes();

        // An even originX starts on a byte boundary: column 4 is the high nibble of byte 2, so
        // bytes can be copied whole.
        if (originX % 2 == 0) {
            copyPacked(sourceBytes);
        } else {
            final WritableRaster raster = getRaster3();

            PackedStream reader = createBuffer(sourceBytes);
            new RegionIterator(originX, originY, bitsPerPixel, channels, reader).forEachPixel(new RegionIterator.PixelVisitor() {
                @Override
                public void visit(int regionX, int regionY, int x, int y, PackedStream reader) {
                    byte sample = reader.readByte();
                    raster.setSample(x, y, 0, sample);
                }
            });
        }
    }

    private void copyPacked(byte[] buffer) {
        byte[] data = ((DataBufferByte) getDataBuffer4()).getData();
        // Each bitmap row takes ceil(width / 2) bytes: a 5-pixel row needs 3 bytes, the last
        // holding one pixel in its high nibble.
        int dataStride = (int) Math.ceil(getBitmap().getWidth() / (float) 2);
        // bitsPerPixel is used as the region width, so a 5-pixel-wide region copies 3 bytes per
        // row.
        int copyBytes = (int) Math.ceil(bitsPerPixel / (float) 2);

        boolean oddWidth = bitsPerPixel % 2 != 0;
        // When the region reaches the right edge, the unused low nibble of the last byte belongs
        // to no other pixel, so a full-byte copy is allowed.
        boolean atRightEdge = originX + bitsPerPixel >= getBitmap().getWidth();

        // originX is even on this path, so originX / 2 is exact: originX 4, originY 2 and stride 3
        // give 2 + 6 = 8.
        int dataOffset = originX / 2 + originY * dataStride;
        int sourceOffset = 0;

        for (int row = 0; row < channels; row++) {
            if (oddWidth && !atRightEdge) {
                System.arraycopy(buffer, sourceOffset, data, dataOffset, copyBytes - 1);
                int lastIndex = dataOffset + copyBytes - 1;
                byte lastByte = buffer[sourceOffset + copyBytes - 1];
                // only the high nibble belongs to the region; keep the neighbour's low nibble
                data[lastIndex] = (byte) ((data[lastIndex] & 0x0F) | (lastByte & 0xF0));
            } else {
                System.arraycopy(buffer, sourceOffset, data, dataOffset, copyBytes);
            }

            dataOffset += dataStride;
            // The source advances by rowStride plus the copied bytes, so rowStride acts as the
            // extra bytes between source rows.
            sourceOffset += rowStride + copyBytes;
        }
    }

    @Override
    protected PackedStream createBuffer(byte[] buffer) {
        // The nibble stream returns one 4-bit sample per readByte, using the region width and
        // rowStride to step between rows.
        return new NibblePackedStream(bitsPerPixel, rowStride, buffer);
    }

    @Override
    protected int lookupColor(int index) {
        // The index selects an entry of the fixed 16-color table; a negative or oversized index
        // throws ArrayIndexOutOfBoundsException.
        return ColorPalette.DEFAULT_16_COLORS[index];
    }
}
