package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.codec3.ImageHeaderInfo;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.awt.Color;

/**
 * Internal image base implementation. Provides access to the data of different image formats.
 */
public abstract class ImageBase extends StreamBackedDocument implements ImageHeaderInfo {
    /**
     * The parent.
     */
    private ImageBase parent;
    /**
     * The visibility flag.
     */
    private boolean visible;
    /**
     * The color model.
     */
    private PixelPalette colorModel;

    /**
     * A new image starts visible. The constructor that takes a color model chains here, so both
     * constructors share this default.
     */
    protected ImageBase() {
        this.visible = true;
    }

    /**
     * Creates new instance.
     *
     * @param colorModel
     *                       The color model.
     */
    protected ImageBase(PixelPalette colorModel) {
        // Chaining first sets the visibility default before the color model is stored.
        this();
        this.colorModel = colorModel;
    }

    /**
     * Gets the image bit depth (bits per pixel).
     *
     * @return The image bit depth (bits per pixel).
     */
    public abstract int getBitDepth();

    /**
     * Gets the image bounds, starting at the empty point.
     *
     * @return The image bounds.
     */
    @Override
    public Rectangle2 getPixelFormat() {
        this.throwIfDisposed();
        // The bounds always start at the origin and take their size from getColorModel, which
        // returns the current width and height. The shared empty point is copied so the static
        // instance is never handed out.
        return new Rectangle2(Point2.getEmpty().copy(),
                this.getColorModel().copy());
    }

    /**
     * Gets parent image for current (foreground) image or null.
     *
     * @return The parent.
     */
    public ImageBase getParent() {
        return this.parent;
    }

    /**
     * Gets the height, in pixels, of this image.
     *
     * @return The height.
     */
    @Override
    public abstract int getHeight();

    /**
     * Gets the color model.
     *
     * @return The color model.
     */
    public PixelPalette getColorModel2() {
        return this.colorModel;
    }

    /**
     * Sets the color model.
     *
     * @param value
     *                   The color model.
     */
    public void setColorModel(PixelPalette value) {
        // This is a reference comparison. Assigning the same instance does nothing and fires no
        // hook, while an equal but distinct instance still counts as a change.
        if (this.colorModel != value) {
            final PixelPalette old = this.colorModel;
            // Order matters. onColorModelChanged runs while the field still holds the old model,
            // and onColorModelChanging runs after the new one is stored, so overrides see the
            // field in those states.
            this.onColorModelChanged(old, value);
            this.colorModel = value;
            this.onColorModelChanging(old, value);
        }

    }

    /**
     * Gets the size of the image.
     *
     * @return The size of the image described by a {@link Size2} structure.
     */
    @Override
    public Size2 getColorModel() {
        this.throwIfDisposed();
        return new Size2(this.getWidth(), this.getHeight());
    }

    /**
     * Gets the width, in pixels, of this image.
     *
     * @return The width.
     */
    @Override
    public abstract int getWidth();

    /**
     * Determines whether this instance is visible.
     *
     * @return True if visible.
     */
    boolean isVisible() {
        return this.visible;
    }

    /**
     * Sets the visibility flag.
     *
     * @param value
     *                  The visibility flag.
     */
    void disposeCore(boolean value) {
        // Despite its name, this only stores the visibility flag and releases nothing.
        this.visible = value;
    }

    /**
     * Gets a value indicating whether this image is indexed.
     *
     * @return <c>true</c> if indexed; otherwise, <c>false</c>.
     */
    public boolean isIndexed() {
        // Base images are never indexed, and setIndexed ignores its argument. A subclass must
        // override both to change this.
        return false;
    }

    /**
     * Sets a value indicating whether this instance is indexed.
     *
     * @param value
     *                  <c>true</c> if indexed; otherwise, <c>false</c>.
     */
    public void setIndexed(boolean value) {
        // empty method
    }

    /**
     * Gets the color of the background.
     */
    public int getBackgroundColor() {
        // The default background is opaque white as an ARGB int, 0xFFFFFFFF.
        return Color.WHITE.getRGB();
    }

    /**
     * Sets the background tint. Does nothing by default.
     *
     * @param color
     *                  The color.
     */
    public void setBackgroundTint(int color) {
    }

    /**
     * Clips the rectangle to the image bounds.
     *
     * @param rectangle
     *                      The rectangle.
     * @param width
     *                      The width.
     * @param height
     *                      The height.
     *
     * @return The clipped region.
     */
    public static Rectangle2 clipRectangle(Rectangle2 rectangle, int width, int height) {
        // The rectangle to process and has area in given width and height
        final Rectangle2 areaToProcess = Rectangle2.intersect(
                rectangle.copy(), new Rectangle2(new Point2(), new Size2(MathUtil.abs(width),
                        MathUtil.abs(height)))).copy();

        // The bounds run from (0,0) to (|width|,|height|), so negative dimensions count by their
        // magnitude. An overlap with zero width or height fails here rather than being returned.
        if (areaToProcess.getWidth() > 0 && areaToProcess.getHeight() > 0) {
            return areaToProcess;
        }

        // This is reached when the rectangle lies wholly outside the bounds or only touches an
        // edge.
        throw new ArgumentException2("The rectangle has no common processing area. Cannot proceed.");
    }

    /**
     * Clips the rectangle to the image bounds.
     *
     * @param rectangle
     *                      The rectangle.
     * @param pixels
     *                      The pixels.
     * @param width
     *                      The width.
     * @param height
     *                      The height.
     *
     * @return The clipped region.
     */
    public static Rectangle2 clipRectangleToPixels(Rectangle2 rectangle, int[] pixels, int width, int height) {
        // The null check runs before clipping, so a null array is reported even when the rectangle
        // is also out of bounds.
        if (pixels == null) {
            throw new ArgumentNullException2("pixels");
        }

        // The rectange has an area in given width and height
        final Rectangle2 areaToProcess = ImageBase.clipRectangle(rectangle.copy(), width, height).copy();

        // Is enough pixels to fill entire area
        if (pixels.length < (areaToProcess.getWidth() * areaToProcess.getHeight())) {
            // Only the clipped area must fit in the array, and extra entries are allowed. For
            // example, a clipped 4×3 area needs at least 12 pixels.
            final String message = StringUtil.format(
                    "The passed rectangle does not correspond to pixels array size. Expected: {0} pixels, passed: {1} pixels.",
                    new Object[]{Integer.valueOf(areaToProcess.getWidth() * areaToProcess.getHeight()),
                            Integer.valueOf(pixels.length)});

            throw new ArgumentException2(message);
        }

        return areaToProcess;
    }

    /**
     * Sets pixels dimensions.
     *
     * @param width
     *                  Image pixels width.
     * @param height
     *                  Image pixels height.
     */
    public void setDimensions(int width, int height) {
        // The step is always 1 here.
        this.setPixels(width, height, 1);
    }

    /**
     * Sets pixels from a given array.
     *
     * @param width
     *                  Image pixels width.
     * @param height
     *                  Image pixels height.
     * @param step
     *                  The step.
     */
    public abstract void setPixels(int width, int height, int step);

    /**
     * Sets the image bit depth (bits per pixel).
     *
     * @param value
     *                  The image bit depth (bits per pixel).
     */
    public abstract void setBitDepth(int value);

    /**
     * Sets the color model with interlaced possibility.
     *
     * @param value
     *                    The color model.
     * @param valueIsInterlaced
     *                    if set to <c>true</c> [value is interlaced].
     */
    public abstract void setColorModelWithFlag(PixelPalette value, boolean valueIsInterlaced);

    /**
     * Sets the parent.
     *
     * @param value
     *                  The parent.
     */
    public void setParent(ImageBase value) {
        this.parent = value;
    }

    /**
     * Clips the rectangle to the internal image size.
     *
     * @param rectangle
     *                      The rectangle.
     *
     * @return The clipped region.
     */
    protected Rectangle2 clipToSize(Rectangle2 rectangle) {
        // The caller's rectangle is copied, and the clip uses the width and height current at the
        // time of the call.
        return ImageBase.clipRectangle(rectangle.copy(), this.getWidth(),
                this.getHeight());
    }

    /**
     * Clips the pixels to the internal image size.
     *
     * @param region
     *                   The area.
     * @param pixels
     *                   The pixels for processing.
     *
     * @return The clipped region.
     */
    protected Rectangle2 clipPixelsToSize(Rectangle2 region, int[] pixels) {
        // The null check and the size check both apply against the current width and height.
        return ImageBase.clipRectangleToPixels(region.copy(), pixels, this.getWidth(),
                this.getHeight());
    }

    /**
     * Called after the color model has been replaced.
     *
     * @param oldColorModel
     *                          The old color model.
     * @param newColorModel
     *                          The new color model.
     */
    protected void onColorModelChanging(PixelPalette oldColorModel, PixelPalette newColorModel) {
        // empty method
    }

    /**
     * Called before the color model is replaced.
     *
     * @param oldColorModel
     *                          The old color model.
     * @param newColorModel
     *                          The new color model.
     */
    protected void onColorModelChanged(PixelPalette oldColorModel, PixelPalette newColorModel) {
        // empty method
    }

    /**
     * Releases the managed resources used by the {@link StreamBackedDocument} object and optionally
     * releases the unmanaged resources.
     */
    @Override
    protected void releaseManaged() {
        // These references are dropped before the base class releases its own resources.
        this.parent = null;
        this.colorModel = null;
        super.releaseManaged();
    }
}
