/*
 * Converts a bitmap to one bit per pixel. The image is redrawn into the 32 bpp format when needed,
 * and its bytes are copied into a PixelBuffer. Each pixel is then set or left clear by comparing
 * the sum of three of its four bytes with a fixed threshold. toPackedBits returns rows padded only
 * to whole bytes, while toBitmap packs rows at the stride of a new 1 bpp bitmap and writes them
 * into its locked pixels. Both call toPixelBuffer and then packRows, which calls packRow for each
 * row. The invert field is set to true by toBitmap and never reset, so every later call on the
 * same instance uses the inverted test, toPackedBits included.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.BitPacker;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.interop.MarshalUtil;

public class BilevelConverter
{
    /**
     * The threshold is compared with the sum of three bytes, which spans 0 to 765. Bytes 200, 200
     * and 150 sum to 550, so that pixel passes when invert is set (550 > 500) and fails otherwise
     * (550 is not < 500).
     */
    private static final int THRESHOLD = 500;
    private boolean invert;

    /**
     * Returns a PixelBuffer holding the image's pixels in the 32 bpp format. A temporary converted
     * copy is disposed in the finally block, but an image that already has the format is returned
     * from the caller untouched and never disposed.
     */
    private static PixelBuffer toPixelBuffer(BitmapImage image)
    {
        BitmapImage temp = null;
        try
        {
            // 2498570: 32 bpp ARGB pixel format
            if (image.getPixelFormat() != 2498570)
            {
                temp = new BitmapImage(image.getWidth(), image.getHeight(), 2498570);
                // The temporary image is given the source's horizontal and vertical resolution
                // before the source is drawn onto it at the origin.
                temp.readColor(image.getHorizontalResolution(), image.getVerticalResolution());
                Canvas canvas = CanvasFactory.fromImage(temp);
                try
                {
                    canvas.drawImage(image, 0, 0);
                }
                finally
                {
                    canvas.dispose();
                }
            }
            else
                temp = image;
            // lock mode 1: read only
            BitmapBuffer buf = temp.lockPixels(new Rectangle3(0, 0, temp.getWidth(), temp.getHeight()), 1,
                2498570);
            // PixelBuffer copies the locked bytes into its own array, so the data stays usable
            // after hasNext is called and temp is disposed.
            PixelBuffer pixels = new PixelBuffer(buf);
            temp.hasNext(buf);
            return pixels;
        }
        finally
        {
            if (temp != image && temp != null)
                temp.dispose();
        }
    }

    public byte[] toPackedBits(BitmapImage image)
    {
        PixelBuffer buf = toPixelBuffer(image);
        // Row length in bytes is the width rounded up to whole bytes. A width of 10 gives 10 / 8 =
        // 1, plus 1 for the 2 leftover bits, so 2 bytes per row with no further padding.
        return packRows(buf, buf.getWidth() / 8 + (buf.getWidth() % 8 > 0 ? 1 : 0));
    }

    public BitmapImage toBitmap(BitmapImage image)
    {
        // The flag is set before packing, so packRow uses the greater-than test for this call and
        // for all later calls.
        invert = true;
        PixelBuffer buf = toPixelBuffer(image);
        // 196865: 1 bpp indexed pixel format
        BitmapImage bitmap = new BitmapImage(image.getWidth(), image.getHeight(), 196865);
        bitmap.readColor(image.getHorizontalResolution(), image.getVerticalResolution());
        // lock mode 2: write only
        BitmapBuffer bufData = bitmap.lockPixels(new Rectangle3(0, 0, bitmap.getWidth(), bitmap.getHeight()),
            2, 196865);
        // Rows are packed at the target's stride, so row y starts at byte y * stride, which is
        // where the locked 1 bpp buffer expects it.
        byte[] array = packRows(buf, bufData.getStride());
        // The whole packed array goes into the locked buffer in one copy; its length is exactly
        // stride times height.
        MarshalUtil.writeArray(array, 0, bufData.getBuffer(), array.length);
        bitmap.hasNext(bufData);
        return bitmap;
    }

    /**
     * Allocates stride * height zeroed bytes and packs each row starting at byte y * stride. The
     * source row is read from y * buf.getStride() in the 32 bpp data, so source and target strides
     * are kept separate.
     */
    private byte[] packRows(PixelBuffer buf, int stride)
    {
        byte[] array = new byte[stride * buf.getHeight()];
        BitPacker bitPacker = new BitPacker(array);
        for (int y = 0; y < buf.getHeight(); y++)
        {
            int offsetBase = y * buf.getStride();
            bitPacker.setPosition(y * stride);
            packRow(buf, bitPacker, offsetBase);
        }
        bitPacker.flushByte();
        return array;
    }

    private void packRow(PixelBuffer buf, BitPacker bitPacker, int offsetBase)
    {
        int offset = offsetBase;
        for (int x = 0; x < buf.getWidth(); x++)
        {
            // Bytes 1 to 3 of each 4-byte pixel are summed, and byte 0 is skipped, which gives a
            // value from 0 to 765.
            int gray = (buf.getData()[offset + 1] & 0xFF) + (buf.getData()[offset + 2] & 0xFF) + (buf.getData()[offset + 3] & 0xFF);
            boolean predicate = invert ? gray > THRESHOLD : gray < THRESHOLD;
            // orMask is called only for pixels that pass the test, and advanceBit for every pixel,
            // so each pixel takes one bit position in the row.
            if (predicate)
                bitPacker.orMask();
            bitPacker.advanceBit();
            // Each pixel takes 4 bytes in the 32 bpp data.
            offset += 4;
        }
    }
}
