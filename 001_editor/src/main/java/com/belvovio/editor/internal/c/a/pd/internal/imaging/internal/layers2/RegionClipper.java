package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Applies a layer mask (or the alpha of a clipping source) to the pixels passed through it.
 * Outside the mask bounds the mask's default color applies.
 */
public class RegionClipper implements ImageProcessor {

    /**
     * Stays empty unless a constructor sets it. Empty bounds make process and clipTo return early.
     */
    private Rectangle2 maskBounds = new Rectangle2();
    private byte defaultColor;
    private byte[] maskData;
    private BlendFunction blend;

    /**
     * Scales only the alpha byte by mask/255 and leaves RGB as they are. Alpha 200 with mask 128
     * gives 200*128/255 = 100.
     */
    private static final BlendFunction alphaMultiply = new BlendFunction() {
        @Override
        public int blend(int pixel, byte mask) {
            return ((mask & 0xFF) * (pixel >> 24 & 0xFF) / 255) << 24 | (pixel & 0xFFFFFF);
        }
    };

    /**
     * Replaces the alpha byte with the mask byte and keeps RGB.
     */
    private static final BlendFunction maskAsAlpha = new BlendFunction() {
        @Override
        public int blend(int pixel, byte mask) {
            return (mask & 0xFF) << 24 | (pixel & 0xFFFFFF);
        }
    };

    public RegionClipper(ImageHeader mask, Rectangle2 clipBounds) {
        this(mask, clipBounds, false);
    }

    /**
     * With a null mask or empty mask bounds nothing is set and the clipper does nothing.
     * Otherwise the mask bounds move into clip-local coordinates (mask left 30 with clip left 10
     * gives 20); a relative mask takes the clip's top-left as its location instead.
     */
    public RegionClipper(ImageHeader mask, Rectangle2 clipBounds, boolean relative) {
        if (mask != null && !mask.toRectangle().isEmpty()) {
            Rectangle2 bounds = mask.toRectangle();
            this.maskBounds = new Rectangle2(bounds.getLeft() - clipBounds.getLeft(), bounds.getTop() - clipBounds.getTop(),
                    bounds.getWidth(), bounds.getHeight());
            if (relative) {
                this.maskBounds.setLocation(new Point2(clipBounds.getLeft(), clipBounds.getTop()));
            }
            this.defaultColor = mask.getMode();
            this.blend = mask.getFlags() == LayerFlags.USER_MASK_FROM_RENDERING_OTHER_DATA ? maskAsAlpha : alphaMultiply;
            // The array is held, not copied, so later changes to the mask's data show up here.
            this.maskData = mask.getData();
        }
    }

    /**
     * The alpha bytes cover exactly the clip bounds; 0 applies outside.
     */
    public RegionClipper(byte[] alphaValues, Rectangle2 clipBounds) {
        this.maskBounds = clipBounds.Clone();
        this.blend = alphaMultiply;
        this.defaultColor = 0;
        this.maskData = alphaValues;
    }

    /**
     * Loads the clip area of the image once and keeps only its alpha bytes as the mask.
     */
    public RegionClipper(RasterImage4 image, Rectangle2 clipBounds) {
        this.maskBounds = clipBounds.Clone();
        this.blend = alphaMultiply;
        this.defaultColor = 0;
        int[] pixels = image.loadArgb32Pixels(clipBounds.Clone());
        this.maskData = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            this.maskData[i] = (byte) ((pixels[i] >> 24) & 0xFF);
        }
    }

    @Override
    public void process(Rectangle2 rectangle, int[] pixels, Point2 start, Point2 end) {
        // blend is tested first, so a clipper built from a null mask never reads its null data.
        if (this.blend == null || this.maskData.length <= 0 || this.maskBounds.isEmpty()) {
            return;
        }
        Rectangle2 overlap = Rectangle2.intersect(this.maskBounds, rectangle);
        for (int x = rectangle.getLeft(); x < rectangle.getRight(); x++) {
            for (int y = rectangle.getTop(); y < rectangle.getBottom(); y++) {
                int pixelIndex = (x - rectangle.getLeft()) + (y - rectangle.getTop()) * rectangle.getWidth();
                pixels[pixelIndex] = this.blend.blend(pixels[pixelIndex], maskValueAt(overlap, x, y));
            }
        }
    }

    /**
     * Applies the mask to 8-bit data laid out row by row over clipBounds: each byte is scaled by
     * mask/255, so 200 with mask 128 becomes 100.
     */
    public final void clipTo(Rectangle2 clipBounds, byte[] data) {
        if (this.blend == null || this.maskBounds.isEmpty()) {
            return;
        }
        Rectangle2 overlap = Rectangle2.intersect(this.maskBounds, clipBounds);
        for (int x = clipBounds.getLeft(); x < clipBounds.getRight(); x++) {
            for (int y = clipBounds.getTop(); y < clipBounds.getBottom(); y++) {
                int index = (x - clipBounds.getLeft()) + (y - clipBounds.getTop()) * clipBounds.getWidth();
                data[index] = (byte) ((maskValueAt(overlap, x, y) & 0xFF) * (data[index] & 0xFF) / 255);
            }
        }
    }

    /**
     * The mask byte at (x, y) inside the overlap of mask and target, the default color outside.
     */
    private byte maskValueAt(Rectangle2 overlap, int x, int y) {
        if (x >= overlap.getLeft() && x < overlap.getRight() && y >= overlap.getTop() && y < overlap.getBottom()) {
            return this.maskData[(x - this.maskBounds.getLeft()) + (y - this.maskBounds.getTop()) * this.maskBounds.getWidth()];
        }
        return this.defaultColor;
    }

    private interface BlendFunction {
        int blend(int pixel, byte mask);
    }
}
