/*
 * Writes a 4-bit indexed buffer back into the image. When the region starts on an even column,
 * source and image nibbles line up, so copyPacked copies whole bytes per row. On an odd start they
 * straddle bytes, so each pixel is read through a NibbleCursor and set individually. mapIndex maps
 * a nibble through PALETTE_16.
 */
package com.belvovio.editor.internal.decode;

import com.belvovio.editor.internal.c.a.e.internal.imaging.PaletteData;
import com.belvovio.editor.internal.c.a.e.internal.imaging.PixelBuffer;
import com.belvovio.editor.internal.raster2.ByteCursor;
import com.belvovio.editor.internal.raster2.NibbleCursor;
import com.belvovio.editor.internal.raster2.TileIterator;
import com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking.LockInfo;
import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterBitmap;

import java.awt.image.DataBufferByte;
import java.awt.image.WritableRaster;

public class Packed4BitConverter extends BaseBufferConverter {
    public Packed4BitConverter(RasterBitmap image, LockInfo lockInfo, PixelBuffer data) {
        super(image, lockInfo, data);
    }

    @Override
    protected void transfer() {
        byte[] src = sourceBytes();
        boolean even = left % 2 == 0;
        if (even) {
            copyPacked(src);
        } else {
            final WritableRaster raster = getRaster();
            ByteCursor sourceData = createPixelSource(src);
            new TileIterator(left, top, width, height, sourceData)
                    .forEachTile(new TileIterator.TileAction() {
                        @Override
                        public void apply(int srcX, int srcY, int x, int y, ByteCursor sc) {

                            // The nibble read by the cursor is stored as band 0 of the target
                            // pixel.
                            byte b = sc.readByte();
                            (raster).setSample(x, y, 0, b);
                        }
                    });
        }
    }

    // two pixels per byte; with an odd width the last byte only contributes its high nibble
    private void copyPacked(byte[] src) {
        DataBufferByte buffer = (DataBufferByte) getDataBuffer();
        byte[] data = buffer.getData();
        // Example: image width 9 gives scanLine 5, so left 4 and top 2 start at byte 2 + 2 * 5 =
        // 12.
        int scanLine = (int) Math.ceil(getImage().getWidth() / 2F);
        int len = (int) Math.ceil(width / 2F);
        boolean oddWidth = width % 2 != 0;
        boolean alignedRight = left + width >= getImage().getWidth();
        int dp = left / 2 + top * scanLine;
        int sp = 0;

        for (int i = 0; i < height; i++) {
            // Width 5 gives len 3. Unless the region reaches the right edge, only the high nibble
            // of the last byte is ORed in, which leaves the neighbouring pixel's low nibble in
            // place.
            if (oddWidth && !alignedRight) {
                System.arraycopy(src, sp, data, dp, len - 1);
                data[dp + len - 1] |= (byte) (src[sp + len - 1] & 0xF0);
            } else {
                System.arraycopy(src, sp, data, dp, len);
            }
            dp += scanLine;
            sp += dataSize + len;
        }
    }

    @Override
    protected ByteCursor createPixelSource(byte[] packed) {
        // Replaces the byte cursor so that the odd-column path reads one pixel per nibble.
        return new NibbleCursor(width, dataSize, packed);
    }

    @Override
    protected int mapIndex(int c) {
        return PaletteData.PALETTE_16[c];
    }
}
