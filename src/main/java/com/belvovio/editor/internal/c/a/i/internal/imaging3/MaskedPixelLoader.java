/*
 * Applies an 8-bit mask to pixel data. Each constructor fixes the mask bytes, their bounds, a
 * default value and a blend rule, taking them from a MaskBase, a raw alpha array or another
 * loader's ARGB output. The process method rewrites ARGB32 ints inside a requested rectangle
 * through the blend rule, and applyMask scales 8-bit values directly. Pixels outside the mask
 * bounds use the default value instead of mask data.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Represents a pixel loader of mask pixel data.
 */
public class MaskedPixelLoader implements IPartialArgb32PixelLoader {

    /**
     * Position and size of maskData; its width is the row stride used to index the mask bytes.
     */
    private Rectangle maskBounds = new Rectangle();
    private byte defaultColor;
    private byte[] maskData;
    /**
     * Left null when the MaskBase constructor gets a null or empty mask, which makes process and
     * applyMask return without change.
     */
    private BlendFunction blend;

    private static final BlendFunction alphaMultiply = new BlendFunctionImplementation();
    /**
     * Replaces the pixel's alpha with the mask value and keeps its red, green and blue bytes.
     */
    private static final BlendFunction maskAsAlpha = new BlendFunction() {
        @Override
        public int blend(int pixel, byte mask) {
            return (mask & 0xFF) << 24 | ((pixel >> 16) & 0xFF) << 16 | ((pixel >> 8) & 0xFF) << 8 | pixel & 0xFF;
        }
    };

    /**
     * Initializes a new instance of the {@link MaskedPixelLoader} class.
     *
     * @param maskBase       The mask base instance.
     * @param maskClipBounds The mask clip bounds.
     */
    public MaskedPixelLoader(MaskBase maskBase, Rectangle maskClipBounds) {
        this(maskBase, maskClipBounds, false);
    }

    /**
     * Initializes a new instance of the {@link MaskedPixelLoader} class.
     *
     * @param maskBase       The mask base instance.
     * @param maskClipBounds The mask clip bounds.
     * @param relative       Value indicating whether mask is relative.
     */
    public MaskedPixelLoader(MaskBase maskBase, Rectangle maskClipBounds, boolean relative) {
        if (maskBase != null && !maskBase.getBounds().isEmpty()) {
            // Shifts the mask into clip-relative coordinates; a mask at (50,20) with a clip at
            // (10,5) becomes (40,15), with its size unchanged.
            this.maskBounds = new Rectangle(
                    maskBase.getBounds().getLeft() - maskClipBounds.getLeft(),
                    maskBase.getBounds().getTop() - maskClipBounds.getTop(),
                    maskBase.getBounds().getWidth(),
                    maskBase.getBounds().getHeight());
            if (relative) {
                // Relative masks instead take the clip's own origin as their location.
                this.maskBounds.setLocation(new Point(maskClipBounds.getLeft(), maskClipBounds.getTop()));
            }

            this.defaultColor = maskBase.getDefaultColor();
            this.blend = selectBlend(maskBase.getFlags());
            this.maskData = maskBase.getMaskData();
        }
    }

    /**
     * Initializes a new instance of the {@link MaskedPixelLoader} class.
     *
     * @param alphaValues    Alpha components of pixels.
     * @param maskClipBounds The mask clip bounds.
     */
    public MaskedPixelLoader(byte[] alphaValues, Rectangle maskClipBounds) {
        // The alpha array is assumed to cover exactly the clip rectangle; default 0 makes pixels
        // outside it transparent under alpha multiplication.
        maskClipBounds.CloneTo(this.maskBounds);
        this.blend = alphaMultiply;
        this.defaultColor = 0;
        this.maskData = alphaValues;
    }

    /**
     * Initializes a new instance of the {@link MaskedPixelLoader} class.
     *
     * @param pixelLoader    Pixel loader of the mask.
     * @param maskClipBounds The mask clip bounds.
     */
    public MaskedPixelLoader(IRasterImageArgb32PixelLoader pixelLoader, Rectangle maskClipBounds) {
        PartialPixelCapture pixelCapture = new PartialPixelCapture();
        maskClipBounds.CloneTo(this.maskBounds);
        pixelLoader.loadPartialArgb32Pixels(maskClipBounds.Clone(), pixelCapture);
        this.blend = alphaMultiply;
        this.defaultColor = 0;
        // Keeps only the alpha byte of each captured ARGB pixel as the mask.
        this.maskData = extractAlpha(pixelCapture.getPixels());
    }

    private static byte[] extractAlpha(int[] pixels) {
        byte[] result = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            // The mask after the shift discards sign extension from a negative int.
            result[i] = (byte) ((pixels[i] >> 24) & 0xFF);
        }

        return result;
    }

    public final void process(Rectangle rectangle, int[] pixelData, Point imageSize, Point palette) {
        // blend is tested first, so a loader left unconfigured never reaches maskData, which is
        // then null.
        if (this.blend == null || this.maskData.length <= 0) {
            return;
        }

        blendPixels(pixelData, rectangle, this.maskData, this.maskBounds, this.defaultColor, this.blend);
    }

    /**
     * Applies the mask to specified 8bit pixel data.
     *
     * @param maskClipBounds The mask clip bounds.
     * @param pixelData      The pixel data.
     */
    public final void applyMask(Rectangle maskClipBounds, byte[] pixelData) {
        byte[] maskData = this.maskData;
        Rectangle maskBounds = this.maskBounds.Clone();
        byte defaultColor = this.defaultColor;
        if (this.blend == null || maskBounds.isEmpty()) {
            return;
        }

        // Clip pixels outside this intersection read the default value rather than indexing
        // maskData.
        Rectangle intersectingRect = Rectangle.intersect(maskBounds, maskClipBounds);
        for (int x = maskClipBounds.getLeft(); x < maskClipBounds.getRight(); x++) {
            for (int y = maskClipBounds.getTop(); y < maskClipBounds.getBottom(); y++) {
                int pixelIndex = (x - maskClipBounds.getLeft()) + (y - maskClipBounds.getTop()) * maskClipBounds.getWidth();
                byte maskValue = defaultColor;
                if (x >= intersectingRect.getLeft() && x < intersectingRect.getRight() && y >= intersectingRect.getTop() && y < intersectingRect.getBottom()) {
                    maskValue = maskData[(x - maskBounds.getLeft()) + (y - maskBounds.getTop()) * maskBounds.getWidth()];
                }
                // Scales each value by mask/255; mask 128 on value 200 gives 25600/255 = 100. The
                // blend function is only checked for null, never applied here.
                pixelData[pixelIndex] = (byte) ((maskValue & 0xFF) * (pixelData[pixelIndex] & 0xFF) / 255);
            }
        }
    }

    private static void blendPixels(int[] pixelData, Rectangle rectangle, byte[] maskData, Rectangle maskBounds, byte defaultColor, BlendFunction blend) {
        if (maskBounds.isEmpty()) {
            return;
        }

        Rectangle intersectingRect = Rectangle.intersect(maskBounds, rectangle);
        for (int x = rectangle.getLeft(); x < rectangle.getRight(); x++) {
            for (int y = rectangle.getTop(); y < rectangle.getBottom(); y++) {
                // Row-major index in the requested rectangle, which must share coordinates with
                // maskBounds.
                int pixelIndex = (x - rectangle.getLeft()) + (y - rectangle.getTop()) * rectangle.getWidth();
                byte maskValue = defaultColor;
                if (x >= intersectingRect.getLeft() && x < intersectingRect.getRight() && y >= intersectingRect.getTop() && y < intersectingRect.getBottom()) {
                    maskValue = maskData[(x - maskBounds.getLeft()) + (y - maskBounds.getTop()) * maskBounds.getWidth()];
                }
                pixelData[pixelIndex] = blend.blend(pixelData[pixelIndex], maskValue);
            }
        }
    }

    private static BlendFunction selectBlend(byte flags) {
        BlendFunction result;
        // Requires an exact match: combined flags such as 9 fall back to alpha multiplication.
        if (flags == MaskFlags.USER_MASK_FROM_RENDERING_OTHER_DATA) {
            result = maskAsAlpha;
        } else {
            result = alphaMultiply;
        }

        return result;
    }

    private static final class BlendFunctionImplementation implements BlendFunction {
        public int blend(int pixel, byte mask) {
            // Scales only alpha by the mask; alpha 255 with mask 64 becomes 64, and the colour
            // bytes pass through unchanged.
            return
                    ((byte) ((mask & 0xFF) * (pixel >> 24 & 0xFF) / 255) & 0xFF) << 24 |
                            ((byte) ((pixel >> 16) & 0xFF) & 0xFF) << 16 |
                            ((byte) ((pixel >> 8) & 0xFF) & 0xFF) << 8 |
                            (byte) (pixel & 0xFF) & 0xFF;
        }
    }

    interface BlendFunction {
        int blend(int pixel, byte mask);
    }
}
