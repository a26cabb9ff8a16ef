/*
 * Copies one-bit-per-pixel data into a byte-packed image raster. When the region starts on a byte
 * boundary, whole input rows are copied byte by byte and the last partial byte is masked;
 * otherwise each pixel is read through a BitPacker and written as one sample. On the conversion
 * path, mapSample turns a zero sample into opaque black and any other value into opaque white.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelcodec;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.BitPacker;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.PackedRaster;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.PixelWalker;

import java.awt.image.DataBufferByte;
import java.awt.image.WritableRaster;

public class BitPackedUnpacker extends AbstractRasterUnpacker {
    /**
     * Opaque black and white as ARGB ints, computed once and used by mapSample.
     */
    private final static int BLACK_VALUE = Color2.fromArgb(255, 0, 0, 0).toArgb();
    private final static int WHITE_VALUE = Color2.fromArgb(255, 255, 255, 255).toArgb();

    public BitPackedUnpacker(BitmapImage image, ImageSource bitmap, BitmapBuffer decode) {
        super(image, bitmap, decode);
    }

    @Override
    protected void decodeRows() {
        final byte[] inputBytes = getInputBytes();

        // With regionLeft a multiple of 8, the region's first pixel is the top bit of a
        // destination byte, so input bytes line up with destination bytes. For example, regionLeft
        // 16 starts at byte 2 of the row.
        if (regionLeft % 8 == 0) {
            unpackBits(inputBytes);
        } else {
            // For an unaligned start, bits would have to shift across byte boundaries, so pixels
            // go one at a time through setSample, which handles the bit packing.
            final WritableRaster raster = getRaster();

            PackedRaster bitPacker = createRaster(inputBytes);

            new PixelWalker(regionLeft, regionTop, regionWidth, regionHeight, bitPacker).forEachPixel(
                new PixelWalker.PixelCallback() {
                    @Override
                    public void visit(int i, int j, int x, int y, PackedRaster raster2) {
                        byte value = raster2.readByte();
                        raster.setSample(x, y, 0, value);
                    }
                });
        }
    }

    private void unpackBits(byte[] inputBytes) {
        byte[] outputBytes = ((DataBufferByte) getDataBuffer()).getData();

        // Destination rows hold ceil(width / 8) bytes; for example, a 20-pixel-wide image uses 3
        // bytes per row.
        int dstRowStride = (int) Math.ceil(getImage().getWidth() / 8f);
        // Bytes per source row without padding. xBits is how many pixels the last byte holds, and
        // 0 means that byte is full.
        int rowLength = (int) Math.ceil(regionWidth / 8f);
        int xBits = regionWidth % 8;

        // Example: regionLeft 16, regionTop 2 and a row stride of 3 bytes give dst = 2 + 6 = 8.
        int dst = regionLeft / 8 + regionTop * dstRowStride;
        int src = 0;

        // Source rows advance by their data plus stride padding bytes, and destination rows
        // advance by the image's row size.
        for (int y = 0; y < regionHeight; y++, src += (rowLength + stride), dst += dstRowStride) {
            if (xBits == 0) {
                System.arraycopy(inputBytes, src, outputBytes, dst, rowLength);
            } else {
                // The partial last byte keeps only its top xBits bits. For example, xBits 3 gives
                // the mask 0xE0, and the low five bits are written as zero.
                System.arraycopy(inputBytes, src, outputBytes, dst, rowLength - 1);

                outputBytes[dst + rowLength - 1] =
                    (byte) (inputBytes[src + rowLength - 1] & (0xff << (8 - xBits) & 0xff));
            }
        }
    }

    @Override
    protected PackedRaster createRaster(byte[] inputBytes) {
        // Built from the region width and the stride; decodeRows uses it for the unaligned case.
        return new BitPacker(regionWidth, stride, inputBytes);
    }

    @Override
    protected int mapSample(int sample) {
        // Example: 0 maps to BLACK_VALUE, and 1 or any other nonzero sample maps to WHITE_VALUE.
        return sample == 0 ? BLACK_VALUE : WHITE_VALUE;
    }
}
