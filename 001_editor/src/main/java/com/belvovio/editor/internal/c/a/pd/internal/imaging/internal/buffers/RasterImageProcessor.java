/*
 * Base for region processors that rewrite pixels chosen by a subclass into the transparent color's
 * RGB with an alpha the subclass supplies. handleRegion may first switch on palette
 * auto-adjustment for the image. It then sends indexed images to processIndexedRegion and all
 * others to a scan that loads the region's ARGB pixels, asks tryConvertColor about each one and
 * saves them back only if something changed. Size queries assume four bytes per pixel, and the
 * memory manager always comes from the image.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;

public abstract class RasterImageProcessor implements RasterSizer {

    protected final RasterImage4 image;
    protected final int transparentColor;
    protected final boolean transparent;
    /**
     * Channels of transparentColor, split once here so restorePixel can rebuild a pixel with a new
     * alpha.
     */
    private final byte transparentAlpha;
    private final byte transparentRed;
    private final byte transparentGreen;
    private final byte transparentBlue;
    private final boolean autoAdjustPalette;

    RasterImageProcessor(int transparentColor, RasterImage4 image, boolean autoAdjustPalette) {
        this.transparentColor = transparentColor;
        this.transparentAlpha = (byte) ((transparentColor >> 24) & 0xFF);
        this.transparentRed = (byte) ((transparentColor >> 16) & 0xFF);
        this.transparentGreen = (byte) ((transparentColor >> 8) & 0xFF);
        this.transparentBlue = (byte) (transparentColor & 0xFF);
        this.image = image;
        this.autoAdjustPalette = autoAdjustPalette;
        // The transparent flag comes from the container when it is a RasterImage4, otherwise from
        // the image itself.
        RasterImage4 sourceImage = TypeHelper.tryCast(image.getContainer(), RasterImage4.class);
        if (sourceImage != null) {
            this.transparent = sourceImage.hasTransparentColor() || sourceImage.hasAlpha();
        } else {
            this.transparent = image.hasTransparentColor() || image.hasAlpha();
        }
    }

    @Override
    public final MemoryManager getMemoryManager() {
        return image.getMemoryManager();
    }

    @Override
    public final void setMemoryManager(MemoryManager memoryManager) {
        // Always throws; the manager cannot be replaced.
        throw new NotSupportedException("Memory manager change is not allowed because it is injected through the constructor");
    }

    protected abstract boolean isIndexedMode();

    @Override
    public final long getDataSize(Rectangle2 region) {
        // Height times row size in long arithmetic, so a 10 by 3 region gives 3 * 40 = 120 bytes.
        return ((long) region.getHeight()) * getRowSize(region);
    }

    @Override
    public final long getRowSize(Rectangle2 region) {
        return ((long) region.getWidth()) * getBytesPerPixel();
    }

    @Override
    public final long getBytesPerPixel() {
        return 4;
    }

    /**
     * Processes the pixels.
     *
     * @param region The area that should be modified.
     */
    @Override
    public void handleRegion(Rectangle2 region) {
        // Only ever switches auto-adjustment on, and does so before either processing path runs.
        if (autoAdjustPalette) {
            this.image.setAutoAdjustPalette(true);
        }
        if (isIndexedMode()) {
            processIndexedRegion(region);
            return;
        }
        convertTransparentPixels(region);
    }

    /**
     * Converts the pixels.
     */
    protected void convertTransparentPixels(Rectangle2 region) {
        int[] pixels = this.image.loadArgb32Pixels(region.Clone());
        int size = pixels.length;
        int width = region.getWidth();
        int height = region.getHeight();
        boolean sameColorPrev = false;
        boolean sameColor = false;
        boolean changed = false;
        // the alpha value is carried over between conversions
        byte alpha = 0;
        // x walks the flat pixel index, while y counts columns within the current row.
        for (int line = 0, offset = 0; line < height; line++, offset += width) {
            int x = offset;
            int y = 0;

            while (y < width) {
                int current = pixels[x];
                int next = x + 1;
                // Pixels equal to the transparent color are left as is, and so is a pixel that
                // repeats an unconverted neighbour, which saves a tryConvertColor call.
                if (current == this.transparentColor || sameColorPrev) {
                    if (sameColorPrev) {
                        sameColorPrev = next < size && current == pixels[next];
                    }
                    sameColor = false;

                    x++;
                    y++;
                    continue;
                }

                // A run of identical pixels after a converted one copies the converted previous
                // value instead of converting again.
                if (sameColor) {
                    sameColor = next < size && current == pixels[next];
                    pixels[x] = pixels[x - 1];
                    x++;
                    y++;
                    continue;
                }

                // alpha is passed as a one-element array so that tryConvertColor can return it;
                // each call receives the value left by the previous call.
                byte[] alphaRef = new byte[]{alpha};
                boolean converted = tryConvertColor(current, alphaRef);
                alpha = alphaRef[0];
                if (converted) {
                    sameColor = next < size && current == pixels[next];
                    restorePixel(pixels, x, alpha);
                    changed = true;
                    x++;
                    y++;
                    continue;
                }

                // The look-ahead uses the flat index, so the last pixel of a row is compared with
                // the first pixel of the next row.
                sameColorPrev = next < size && current == pixels[next];

                x++;
                y++;
            }
        }

        // Pixels are saved only if tryConvertColor returned true at least once.
        if (changed) {
            this.image.saveArgb32Pixels(region, pixels);
        }
    }

    /**
     * Processes indexed image pixels.
     *
     * @param region The area that should be modified.
     */
    protected abstract void processIndexedRegion(Rectangle2 region);

    protected abstract boolean tryConvertColor(int argb, byte[] alphaRef);

    private void restorePixel(int[] pixels, int pixelIndex, byte alpha) {
        // With alpha 0x80 and transparent color 0xFF102030 the result is 0x80102030; an alpha
        // equal to the transparent one yields transparentColor itself.
        if ((alpha & 0xFF) == (this.transparentAlpha & 0xFF)) {
            pixels[pixelIndex] = this.transparentColor;
        } else {
            pixels[pixelIndex] = ((alpha & 0xFF) << 24) |
                    ((this.transparentRed & 0xFF) << 16) | ((this.transparentGreen & 0xFF) << 8) | (this.transparentBlue & 0xFF);
        }
    }

}
