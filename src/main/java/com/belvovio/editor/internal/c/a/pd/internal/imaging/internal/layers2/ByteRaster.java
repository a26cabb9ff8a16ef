package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Provides an interface to modify pixel data.
 */
public final class ByteRaster {
    /**
     * One byte per pixel, row by row: width * height bytes.
     */
    private byte[] data;
    private Rectangle2 bounds = new Rectangle2();

    /**
     * Initializes a new instance of the {@link ByteRaster} class.
     *
     * @param width  Image width.
     * @param height Image height.
     */
    public ByteRaster(int width, int height) {
        setBounds(new Rectangle2(0, 0, width, height));
        data = new byte[getBounds().getWidth() * getBounds().getHeight()];
    }

    /**
     * Gets the pixels data.
     *
     * @return Pixels data.
     */
    public byte[] getData() {
        return this.data;
    }

    /**
     * Sets the pixels data.
     *
     * @param value Pixels data.
     */
    public void setData(byte[] value) {
        this.data = value;
    }

    /**
     * Gets bounds of the image.
     *
     * @return Bounds of the image.
     */
    public Rectangle2 getBounds() {
        // Returns a copy, so changing the result does not change the raster's bounds.
        return bounds.Clone();
    }

    private void setBounds(Rectangle2 bounds) {
        this.bounds = bounds.Clone();
    }

    /**
     * Bilinear resampling of single-byte samples. Each sample is shifted to the range -0.5..0.5
     * before weighting and shifted back afterwards. The result is then clamped to 0..255.
     */
    private static byte[] resample(byte[] sourcePixels, int sourceWidth, int sourceHeight, int targetWidth,
                                   int targetHeight) {
        byte[] targetPixels = new byte[targetWidth * targetHeight];

        // The ratios use source size minus one, so the sampled positions plus one neighbour stay
        // inside the source. For example, source width 5 and target width 2 give ratio 2 and
        // sample columns 0 and 2.
        float targetWidthRatio = (float) (sourceWidth - 1) / (targetWidth);
        float targetHeightRatio = (float) (sourceHeight - 1) / (targetHeight);

        int index = 0;
        for (int j = 0; j < targetHeight; j++) {
            for (int i = 0; i < targetWidth; i++) {
                int xi = TypeHelper.toInt(targetWidthRatio * i);
                int yi = TypeHelper.toInt(targetHeightRatio * j);
                float dx = targetWidthRatio * i - xi;
                float dy = targetHeightRatio * j - yi;
                int originalIndex = (yi * sourceWidth + xi);
                double val = (((sourcePixels[originalIndex] & 0xff) / 255D) - 0.5d) * (1 - dx) * (1 - dy) +
                        (((sourcePixels[originalIndex + 1] & 0xff) / 255D) - 0.5d) * dx * (1 - dy) +
                        (((sourcePixels[originalIndex + sourceWidth] & 0xff) / 255D) - 0.5d) * dy * (1 - dx) +
                        (((sourcePixels[originalIndex + sourceWidth + 1] & 0xff) / 255D) - 0.5d) * (dx * dy);
                targetPixels[index++] = TypeHelper.toByte(ExtendedMath.max(0.0, ExtendedMath.min(255.0, ((val + 0.5d) *
                        255))));
            }
        }

        return targetPixels;
    }

    /**
     * Rasters resample to image with specified bounds rectangle.
     *
     * @param bounds Resample bounds rectangle.
     * @param data   Raster data.
     */
    public void resampleTo(Rectangle2 bounds, byte[] data) {
        // The given bounds only describe the size of the incoming data and their position is not
        // used. The result always keeps this raster's current size.
        Rectangle2 currentBounds = getBounds();
        this.data = resample(data, bounds.getWidth(), bounds.getHeight(), currentBounds.getWidth(),
                currentBounds.getHeight());
    }
}
