/*
 * Transfers 1-bit-per-pixel rows from a source buffer into the image's byte raster, and maps
 * single bits to opaque black or white ARGB. When the region starts on a byte boundary, whole
 * bytes are copied row by row. Otherwise a BitCursor feeds a TileIterator that sets one sample per
 * pixel.
 */
package com.belvovio.editor.internal.decode;

import com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking.LockInfo;
import com.belvovio.editor.internal.c.a.e.internal.imaging.PixelBuffer;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Color32;
import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterBitmap;
import com.belvovio.editor.internal.raster2.BitCursor;
import com.belvovio.editor.internal.raster2.ByteCursor;
import com.belvovio.editor.internal.raster2.TileIterator;

import java.awt.image.DataBufferByte;
import java.awt.image.WritableRaster;

public class MonochromeRowConverter extends BaseBufferConverter {

    private static final int blackArgb = Color32.fromArgb(255, 0, 0, 0).toArgb();
    private static final int whiteArgb = Color32.fromArgb(255, 255, 255, 255).toArgb();

    public MonochromeRowConverter(RasterBitmap image, LockInfo lockInfo, PixelBuffer buffer)
    {
        super(image, lockInfo, buffer);
    }

    @Override
    protected void transfer()
    {
        byte[] source = sourceBytes();

        // Byte-aligned regions can be copied as packed bits; others go pixel by pixel.
        if (left % 8 == 0)
        {
            packBitRows(source);
        }
        else
        {
            final WritableRaster raster = getRaster();
            ByteCursor pixels = createPixelSource(source);

            TileIterator tiles = new TileIterator(left, top, width, height, pixels);
            tiles.forEachTile(new TileIterator.TileAction()
            {
                @Override
                public void apply(int tileX, int tileY, int x, int y, ByteCursor cursor)
                {
                    // The tile coordinates are ignored, and each value read from the cursor is
                    // written at image position x, y.
                    byte value = cursor.readByte();
                    raster.setSample(x, y, 0, value);
                }
            });
        }
    }

    private void packBitRows(byte[] packed)
    {
        byte[] data = ((DataBufferByte)getDataBuffer()).getData();

        // Rows are padded to whole bytes, so a 13-pixel-wide image needs ceil(13 / 8) = 2 bytes
        // per row.
        int imageRowBytes = (int)Math.ceil(getImage().getWidth() / 8f);
        int regionRowBytes = (int)Math.ceil(width / 8f);
        int remainder = width % 8;

        int offset = left / 8 + top * imageRowBytes;
        int srcOffset = 0;
        for (int row = 0; row < height; row++)
        {
            if (remainder == 0)
            {
                System.arraycopy(packed, srcOffset, data, offset, regionRowBytes);
            }
            else
            {
                // Keep only the leading bits of the last, partly used byte.
                System.arraycopy(packed, srcOffset, data, offset, regionRowBytes - 1);
                // With width 13, remainder is 5 and the mask is (0xFF << 3) & 0xFF = 0xF8, so the
                // top five bits of the second byte are copied.
                data[offset + regionRowBytes - 1] = (byte)(packed[srcOffset + regionRowBytes - 1] & (0xFF << 8 - remainder & 0xFF));
            }

            offset += imageRowBytes;
            // Source rows advance by the region's byte width plus dataSize padding, the same
            // dataSize that createPixelSource hands to BitCursor.
            srcOffset += dataSize + regionRowBytes;
        }
    }

    @Override
    protected ByteCursor createPixelSource(byte[] bytes)
    {
        return new BitCursor(width, dataSize, bytes);
    }

    @Override
    protected int mapIndex(int value)
    {
        // Any nonzero value becomes white, not just 1; only 0 becomes black.
        return value == 0 ? blackArgb : whiteArgb;
    }
}
