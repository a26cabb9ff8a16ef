package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entropy.CoefficientMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster.Block2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster.Rasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.multipage.SizedRaster;

/**
 * An IW44 wavelet image (a page background, foreground colours or thumbnail) as far as its
 * coefficients have been decoded: rebuilds its pixels at a power-of-two reduction and converts
 * them from the format's YCbCr to RGB.
 */
public class TileCodec {
    private final CoefficientMap luminance;
    private final CoefficientMap blueChroma;
    private final CoefficientMap redChroma;
    private final boolean chromaHalf;

    public TileCodec(CoefficientMap luminance, CoefficientMap blueChroma, CoefficientMap redChroma, boolean chromaHalf) {
        this.luminance = luminance;
        this.blueChroma = blueChroma;
        this.redChroma = redChroma;
        this.chromaHalf = chromaHalf;
    }

    /** The full-size width. */
    public int getWidth() {
        return this.luminance.getWidth();
    }

    /** The full-size height. */
    public int getHeight() {
        return this.luminance.getHeight();
    }

    /**
     * The whole image at full size, row 0 at the bottom.
     */
    public Rasterizer getPixels() {
        return decode(1, new Block2(0, 0, getWidth(), getHeight()), null);
    }

    /**
     * The whole image at full size as an image (the thumbnail of a TH44 chunk).
     */
    public SizedRaster createRaster() {
        return getPixels().toSizedRaster();
    }

    /**
     * Decodes the pixels of rect, given in the coordinates of the image reduced by subsample (1, 2,
     * 4, 8 or 16), into target (or a new raster when target is null), which is resized to the rect.
     * As in the format (and the JB2 masks), row 0 is the bottom row of the image. Parts of rect
     * outside the image stay black.
     */
    public Rasterizer decode(int subsample, Block2 rect, Rasterizer target) {
        Rasterizer result = (target == null) ? new Rasterizer() : target;
        result.resize(rect.getHeight(), rect.getWidth(), null);
        int planeWidth = (getWidth() + subsample - 1) / subsample;
        int planeHeight = (getHeight() + subsample - 1) / subsample;
        byte[] y = this.luminance.reconstruct(subsample, false);
        byte[] cb = null;
        byte[] cr = null;
        if (this.blueChroma != null && this.redChroma != null) {
            cb = this.blueChroma.reconstruct(subsample, this.chromaHalf);
            cr = this.redChroma.reconstruct(subsample, this.chromaHalf);
        }
        byte[] pixels = result.getPixels();
        int stride = result.getStride();
        int red = result.getRedOffset();
        int green = result.getGreenOffset();
        int blue = result.getBlueOffset();
        for (int row = 0; row < rect.getHeight(); row++) {
            int planeRow = rect.getTop() + row;
            if (planeRow < 0 || planeRow >= planeHeight) {
                continue;
            }
            for (int column = 0; column < rect.getWidth(); column++) {
                int planeColumn = rect.getLeft() + column;
                if (planeColumn < 0 || planeColumn >= planeWidth) {
                    continue;
                }
                int source = planeRow * planeWidth + planeColumn;
                int index = (row * rect.getWidth() + column) * stride;
                int l = y[source];
                if (cb == null) {
                    byte gray = (byte) (127 - l);
                    pixels[index + red] = gray;
                    pixels[index + green] = gray;
                    pixels[index + blue] = gray;
                    continue;
                }
                int b = cb[source];
                int r = cr[source];
                int t1 = b >> 2;
                int t2 = r + (r >> 1);
                int t3 = l + 128 - t1;
                pixels[index + red] = clamp(l + 128 + t2);
                pixels[index + green] = clamp(t3 - (t2 >> 1));
                pixels[index + blue] = clamp(t3 + (b << 1));
            }
        }
        return result;
    }

    private static byte clamp(int value) {
        return (byte) Math.max(0, Math.min(255, value));
    }
}
