/*
 * Converts a bitmap to one bit per pixel. decodeGray brings the source into a fixed pixel format
 * and wraps its locked pixels as RasterData, then packRows and writeRow test each 4-byte pixel by
 * summing three of its bytes and pack the results into byte-aligned rows. toBytes returns those
 * bytes, binarize places them in a new bitmap of the same size and resolution, and threshold packs
 * a one-byte-per-pixel array against a level the caller chooses. The invert field is shared state:
 * binarize sets it to true and nothing resets it, so a later toBytes call on the same instance
 * uses the inverted test.
 */
package com.belvovio.editor.internal.c.a.pd.internal.bitmapio;

import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.dotnet.System.Handle;
import com.belvovio.editor.internal.c.a.pd.internal.memory.Segment;
import com.belvovio.editor.internal.c.a.pd.internal.textio.BitWriter;

public class ImageBinarizer {
    /**
     * Compared with the sum of three byte values, which lies between 0 and 765; a pixel with bytes
     * 200, 200 and 150 sums to 550 and passes the greater-than test.
     */
    private static final int THRESHOLD = 500;

    public byte[] toBytes(BitmapImage picture) {
        RasterData data = decodeGray(picture);
        // The row length is the width rounded up to whole bytes: width 10 gives 1 + 1 = 2 bytes
        // per row.
        return packRows(data, data.getWidth() / 8 + (data.getWidth() % 8 > 0 ? 1 : 0));
    }

    private boolean invert;

    public BitmapImage binarize(BitmapImage srcImage)
    {
        invert = true;
        RasterData raster = decodeGray(srcImage);
        BitmapImage result = new BitmapImage(srcImage.getWidth(), srcImage.getHeight(), 0x30101);
        result.readColor(srcImage.getHorizontalResolution(), srcImage.getVerticalResolution());

        BitmapBuffer buffer = result.lockPixels(new Rectangle3(0, 0, result.getWidth(), result.getHeight()), 2, 0x30101);
        // Rows are packed with the locked buffer's own stride, so the bytes match the layout that
        // buffer uses.
        byte[] bytes = packRows(raster, buffer.getStride());
        buffer.setBuffer(new Handle(Segment.of(bytes)));
        result.unlockPixels(buffer);

        return result;
    }

    private byte[] packRows(RasterData raster, int stride) {
        byte[] bytes = new byte[stride * raster.getHeight()];
        BitWriter writer = new BitWriter(bytes);
        for (int n = 0; n < raster.getHeight(); n++) {
            // Each source row starts at n times the raster stride, and each output row starts at n
            // times the packed stride, so no row begins partway through a byte.
            int ofs = n * raster.getStride();
            writer.setPosition(n * stride);
            writeRow(raster, writer, ofs);
        }
        // Writes out any partly filled last byte.
        writer.flushByte();
        return bytes;
    }

    private void writeRow(RasterData raster, BitWriter writer, int ofs) {
        for (int col = 0; col < raster.getWidth(); col++) {
            // Reads bytes 1 to 3 of the current 4-byte pixel; byte 0 is not used.
            int sum = (0xFF & raster.getData()[ofs + 1]) + (0xFF & raster.getData()[ofs + 2]) + (0xFF & raster.getData()[ofs + 3]);
            boolean bit = invert ? sum > THRESHOLD : sum < THRESHOLD;
            if (bit) {
                writer.writeBit();
            }
            // Called for every pixel whether or not writeBit ran, so each pixel takes exactly one
            // bit position.
            writer.shiftMask();
            ofs += 4;
        }
    }

    private static RasterData decodeGray(BitmapImage picture) {
        BitmapImage gray = null;
        try {
            // Redraw the picture onto a copy when it is not already in the expected pixel format
            if (picture.getPixelFormat() != 2498570) {
                gray = new BitmapImage(picture.getWidth(), picture.getHeight(), 2498570);
                gray.readColor(picture.getHorizontalResolution(), picture.getVerticalResolution());
                Canvas canvas = CanvasFactory.fromImage(gray);
                try {
                    canvas.drawImage(picture, 0, 0);
                } finally {
                    if (canvas != null) {
                        canvas.dispose();
                    }
                }
            } else {
                gray = picture;
            }

            BitmapBuffer data = gray.lockPixels(new Rectangle3(0, 0, gray.getWidth(), gray.getHeight()),
                    1, 2498570);
            // The RasterData is built while the pixels are still locked, before unlockPixels runs.
            RasterData raster = new RasterData(data);
            gray.unlockPixels(data);
            return raster;
        } finally {
            // Only a copy made here is disposed; the caller's picture is left open.
            if (gray != picture) {
                if (gray != null) {
                    gray.dispose();
                }
            }
        }
    }

    public static byte[] threshold(byte[] buffer, int width, int height, boolean inverse, int level) {
        // Rounds the width up to whole bytes, and diff is the count of padding bits: width 10
        // gives stride 2 and diff 6.
        int stride = (width / 8);
        if ((width % 8) != 0) {
            stride++;
        }
        int diff = stride * 8 - width;
        byte[] bits = new byte[stride * height];
        BitWriter writer = new BitWriter(bits);

        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                // The input has one byte per pixel and no row padding; a value below level yields
                // inverse, and any other value yields its opposite.
                boolean value = (0xFF & buffer[row * width + col]) < level ? inverse : !inverse;
                if (value) {
                    writer.writeBit();
                }
                writer.shiftMask();
            }
            // Pads each row so that the next one starts on a byte boundary.
            for (int k = 0; k < diff; k++) {
                writer.shiftMask();
            }
        }
        writer.flushByte();
        return bits;
    }
}
