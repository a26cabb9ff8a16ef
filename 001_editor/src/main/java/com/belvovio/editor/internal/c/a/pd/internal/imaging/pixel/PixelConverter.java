/*
 * Base for converters that turn a region of a BitmapImage into a BitmapBuffer in the target pixel
 * format. toRawImage validates the format and allocates height times stride bytes. It then returns
 * the empty buffer, copies the raster through unpackPixels when the source and target formats are
 * equal, or passes the ARGB ints from getRGB to packPixels. Subclasses supply only these two pixel
 * loops. The region, stride, padding and buffer access come from RasterAccessor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.pixel;

import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.pixelcodec.RasterConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.raster.PixelFormatInfo;
import com.belvovio.editor.internal.c.a.pd.internal.raster.RasterAccessor;

public abstract class PixelConverter extends RasterAccessor
        implements RasterConverter {
    protected PixelConverter(BitmapImage bitmapImage, PixelFormatInfo pixelFormatInfo) {
        super(bitmapImage, pixelFormatInfo);
    }

    // With allocateOnly set, the returned buffer is left empty.
    @Override
    public BitmapBuffer toRawImage(boolean allocateOnly) {
        byte[] pixels;
        validateFormat();
        // Java zero-fills the new array, which the OR-based packing in BilevelConverter relies on;
        // subclasses must stay within stride bytes per row.
        pixels = new byte[this.height * this.stride];
        if (allocateOnly) {
            return new BitmapBuffer(this.width, this.height, getTargetFormat(), this.stride, 0, pixels);
        }
        // Matching formats skip the ARGB round trip, so the raster's own samples are copied rather
        // than converted.
        if (getSourceFormat() == getTargetFormat()) {
            unpackPixels(pixels);
            return new BitmapBuffer(this.width, this.height, getTargetFormat(), this.stride, 0, pixels);
        }
        // getRGB returns width * height ints in the default ARGB model with scansize width, so row
        // y starts at y * width.
        packPixels(getBufferedImage().getRGB(this.startX, this.startY, this.width, this.height, null, 0, this.width), pixels);
        return new BitmapBuffer(this.width, this.height, getTargetFormat(), this.stride, 0, pixels);
    }

    protected abstract void packPixels(int[] iArr, byte[] bArr);

    protected abstract void unpackPixels(byte[] bArr);

    // Rejects target formats that cannot be produced.
    protected void validateFormat() {
        int format = getTargetFormat();
        // There are three checks in order. The first rejects target 1052676 from a different
        // source when isUnsupportedChannelCount holds, the second rejects any four-sample source
        // whatever the target, and the third rejects a fixed list of target codes.
        if (format == 1052676 && getSourceFormat() != 1052676 && isUnsupportedChannelCount(getSamplesPerPixel())) {
            throw new ArgumentException2("Parameter 'format' is not valid");
        } else if (getSamplesPerPixel() == 4) {
            throw new ArgumentException2("Parameter 'format' is not valid");
        } else if (format == 131072 || format == 2097152 || format == 262144 || format == 0 || format == 1048576 || format == 65536 || format == 15 || format == 524288) {
            throw new ArgumentException2("Parameter 'format' is not valid");
        }
    }
}
