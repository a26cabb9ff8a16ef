/*
 * Holds one byte plane whose bounds start at the origin with a fixed size. resize replaces its
 * bytes with a bilinear resampling of another plane into that same size.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Represents a resizable byte buffer.
 */
public final class ResizableByteBuffer {
    private byte[] pixels;
    private Rectangle bounds = new Rectangle();

    public final byte[] getPixels() {
        return this.pixels;
    }

    public final void setPixels(byte[] value) {
        this.pixels = value;
    }

    public final Rectangle getBounds() {
        return bounds.Clone();
    }

    private void setBounds(Rectangle value) {
        bounds = value.Clone();
    }

    /**
     * Create new byte buffer.
     *
     * @param width  Initial width.
     * @param height Initial height.
     */
    public ResizableByteBuffer(int width, int height) {
        this.setBounds(new Rectangle(0, 0, width, height));
        pixels = new byte[this.getBounds().getWidth() * this.getBounds().getHeight()];
    }

    /**
     * Bilinear resampling of an sw x sh plane into dw x dh. The source should be at least two by
     * two, since each sample also reads the pixel to its right and the one below.
     */
    private static byte[] resample(byte[] src, int sw, int sh, int dw, int dh) {
        byte[] result = new byte[dw * dh];
        // Padding for bilinear.
        float xScale = (float) (sw - 1) / (float) dw;
        float yScale = (float) (sh - 1) / (float) dh;
        int dx = 0;
        for (int y = 0; y < dh; y++) {
            for (int x = 0; x < dw; x++) {
                // Scaling by (sw - 1) / dw keeps sx at most sw - 2 and sy at most sh - 2. Example:
                // sw = 5 and dw = 2 give a scale of 2, so x = 1 reads columns 2 and 3.
                int sx = TypeHelper.toInt(xScale * (float) x);
                int sy = TypeHelper.toInt(yScale * (float) y);
                float dxx = xScale * (float) x - (float) sx;
                float dyy = yScale * (float) y - (float) sy;
                int sidx = sy * sw + sx;
                double value = ((src[sidx] & 0xFF) / 255.0d - 0.5d) * (1 - dxx) * (1 - dyy) +
                        ((src[sidx + 1] & 0xFF) / 255.0d - 0.5d) * dxx * (1 - dyy) +
                        ((src[sidx + sw] & 0xFF) / 255.0d - 0.5d) * dyy * (1 - dxx) +
                        ((src[sidx + sw + 1] & 0xFF) / 255.0d - 0.5d) * dxx * dyy;
                // Adding the 0.5 back undoes the centring, since the four weights sum to 1; the
                // result is then clamped to 0..255.
                result[dx++] = (TypeHelper.toByte(MathUtils.max(0.0d, MathUtils.min(255.0d, (value + 0.5d) * 255.0d))));
            }
        }

        return result;
    }

    /**
     * Resamples plane using bilinear interpolation.
     *
     * @param newBounds  New bounds.
     * @param newChannel New source data.
     */
    public final void resize(Rectangle newBounds, byte[] newChannel) {
        Rectangle b = this.getBounds();
        // Bounds do not change: the new plane is resampled into the current width and height, and
        // newBounds supplies only the source dimensions.
        this.pixels = resample(newChannel,
                newBounds.getWidth(),
                newBounds.getHeight(), b.getWidth(),
                b.getHeight());
    }
}
