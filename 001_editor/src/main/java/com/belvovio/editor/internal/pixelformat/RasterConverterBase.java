/*
 * Provides the common lock flow: toImage validates the format pair, allocates the output, fills it
 * through one of two abstract hooks and wraps it in a BitmapData2. Subclasses implement packPixels
 * for ARGB ints and readRaster for direct access to the raster.
 */
package com.belvovio.editor.internal.pixelformat;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.PixelAccessor;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;
import com.belvovio.editor.internal.c.a.i.internal.pixel.LockRequest;

public abstract class RasterConverterBase extends PixelAccessor implements LockRequest {

    protected RasterConverterBase(Bitmap2 bitmap, DecoderOptions option) {
        super(bitmap, option);
    }

    // With flag set the returned buffer is left empty.
    @Override
    public BitmapData2 toImage(boolean flag) {
        // Validation runs first, so an unsupported format throws before any buffer is allocated.
        this.checkFormat();
        // The array is sized as pixelBytes for each of `channels` rows, so it covers the row
        // padding too, and it starts zeroed.
        byte[] rv = new byte[this.pixelBytes * this.channels];
        if (!flag) {
            // When getStride() equals getFormat(), the raster is copied as stored. Otherwise the
            // region is fetched as ARGB ints, `bitsPerPixel` wide and `channels` high, and
            // packPixels converts them.
            if (this.getStride() == this.getFormat()) {
                this.readRaster(rv);
            } else {
                this.packPixels(this.getBitmap().getRGB(this.originX, this.originY, this.bitsPerPixel, this.channels, (int[]) null, 0, this.bitsPerPixel), rv);
            }
        }

        return new BitmapData2(this.bitsPerPixel, this.channels, this.getFormat(), this.pixelBytes, 0, rv);
    }

    protected abstract void packPixels(int[] argb, byte[] rv);

    protected abstract void readRaster(byte[] data);

    // Rejects format combinations that cannot be converted.
    protected void checkFormat() {
        int dstFormat = this.getFormat();
        // There are three separate rejections: a destination of 1052676 from a paletted source
        // when the stride differs, a source format of 4, and any destination in the list below.
        if (dstFormat == 1052676 && this.getStride() != 1052676 && hasPalette(this.getSourceFormat())) {
            throw new ArgumentException("Parameter 'format' is not valid");
        } else if (this.getSourceFormat() == 4) {
            throw new ArgumentException("Parameter 'format' is not valid");
        } else {
            switch (dstFormat) {
                case 0:
                case 15:
                case 65536:
                case 131072:
                case 262144: // 0x00040000
                case 524288: // 0x00080000
                case 1048576:
                case 2097152: // 0x00200000
                    throw new ArgumentException("Parameter 'format' is not valid");
            }
        }
    }
}
