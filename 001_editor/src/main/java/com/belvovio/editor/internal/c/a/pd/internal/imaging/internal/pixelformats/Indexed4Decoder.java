package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.LockedBitmap;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.NibblePixelStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.PixelRegionIterator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.PixelStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.LookupTables;

import java.awt.image.DataBufferByte;
import java.awt.image.WritableRaster;

/**
 * Decodes 4-bit indexed pixels, packed two per byte.
 */
public class Indexed4Decoder extends RasterConverter {
    /** Constructor
     *  @param bmp - provides the source bitmap
     *  @param rect - Specifies a portion of an image to lock
     *  @param working - the destination buffer in which to place the
     *   pixel data. */
    public Indexed4Decoder(Bitmap2 bmp, LockedRegion rect,
            LockedBitmap working) {
        super(bmp, rect, working);
    }

    @Override
    protected void copyDirect() {
        byte[] src = getSourceBytes();
        // An even left edge starts on a byte boundary, so packed bytes can be copied. An odd edge
        // splits pixels across bytes, so each one is set through the raster.
        if (left % 2 == 0) {
            copyPackedRows(src);
        } else {
            final WritableRaster raster = getRaster();
            final PixelStream pixels = createBufferWriter(src);
            PixelRegionIterator iter = new PixelRegionIterator(
                left, top, width, height, pixels);
            iter.forEachPixel(new PixelRegionIterator.PixelCallback() {
                @Override
                public void accept(int x, int y, int sx, int sy,
                        PixelStream pixels) {
                    byte value = pixels.readByte();
                    raster.setSample(sx, sy, 0, value);
                }
            });
        }
    }

    private void copyPackedRows(byte[] src) {
        // Rect starts on a byte boundary, so rows are copied as packed
        // bytes. An odd last pixel is merged into the high nibble unless
        // the row reaches the right edge of the image.
        byte[] dst = ((DataBufferByte) getDataBuffer()).getData();
        // Rows hold two pixels per byte, rounded up. For example, width 7 needs 4 bytes.
        int dstStride = (int) Math.ceil(getImage().getWidth() / 2f);
        int srcStride = (int) Math.ceil(width / 2f);
        // left is even here, so left / 2 is an exact byte offset.
        int dstOff = left / 2;
        dstOff += top * dstStride;
        // When the width is odd and the region stops short of the right edge, the row's last byte
        // is shared with a pixel outside the region.
        int roff = width % 2 != 0 ? 1 : 0;
        boolean cw = left + width >= getImage()
            .getWidth();
        for (int srcOff = 0, y = 0; y < height; y++) {
            if (roff != 0 && !cw) {
                System.arraycopy(src, srcOff, dst, dstOff, srcStride - 1);
                // Only the high nibble of the last source byte is OR-ed in, so the low nibble of
                // the neighbouring pixel stays as it was. For example, width 5 gives srcStride 3:
                // two bytes are copied and the third is merged.
                dst[dstOff + srcStride - 1] |= (byte) (src[srcOff + srcStride - 1] & 0xf0);
            } else {
                System.arraycopy(src, srcOff, dst, dstOff, srcStride);
            }
            dstOff += dstStride;
            // The source rows carry paddedStride filler bytes after the packed data.
            srcOff += paddedStride + srcStride;
        }
    }

    @Override
    protected PixelStream createBufferWriter(byte[] src) {
        // The nibble stream uses width and paddedStride to find where each packed row ends.
        return new NibblePixelStream(width, paddedStride, src);
    }

    @Override
    protected int lookupValue(int value) {
        // The value indexes indexed4Values directly, so it must be within that table's length.
        return LookupTables.indexed4Values[value];
    }

}
