/*
 * Defines the base for a layer of raster pixels. Subclasses supply width, height, channel count,
 * pixel writes, line filling and color-space application, while this class derives size and bounds
 * from those dimensions and checks caller-supplied regions against them. Size and bounds call
 * verifyNotDisposed first, so they fail after disposal. A color-space change runs
 * beforeColorSpaceChange, the assignment, then afterColorSpaceChange, and only when the new
 * reference differs.
 */
package com.belvovio.editor.internal.c.a.i.internal.resample;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shaded.dotnet.imaging.internal.raster.ColorMap2;
import com.belvovio.editor.internal.shaded.dotnet.imaging.internal.raster.RasterData;

import java.awt.Color;

/**
 * Represents an abstract raster layer.
 *
 */
public abstract class RasterLayer extends DisposableObject implements RasterData {

    /**
     * Gets the width of the layer in pixels.
     *
     * @return The width of the layer.
     */
    @Override
    public abstract int getWidth();

    /**
     * Gets the height of the layer in pixels.
     *
     * @return The height of the layer.
     */
    @Override
    public abstract int getHeight();

    /**
     * Gets number of channels this layer consists of.
     *
     * @return A number of channels.
     */
    public abstract int getChannelCount();

    protected RasterLayer() {
        colorSpace = null;
    }

    protected RasterLayer(ColorMap2 colorSpace) {
        this.colorSpace = colorSpace;
    }

    @Override
    public IntRectangle getBounds() {
        verifyNotDisposed();
        // Bounds always start at the empty point and span the current size, so they follow
        // getWidth and getHeight rather than any stored rectangle.
        return new IntRectangle(Point2.getEmpty().copy(), getSize().copy());
    }

    private RasterLayer parent = null;

    public RasterLayer getParent() {
        return parent;
    }

    public void setParent(RasterLayer value) {
        parent = value;
    }

    private boolean valid = true;

    /**
     * Validity flag of the layer.
     * <p>
     * Default value: true
     */
    boolean isValid() {
        return valid;
    }

    void setValid(boolean value) {
        valid = value;
    }

    private ColorMap2 colorSpace;

    public ColorMap2 getColorSpace() {
        return colorSpace;
    }

    public void setColorSpace(ColorMap2 value) {
        // Reference comparison: assigning the same map again skips both hooks, so subclasses see
        // only real changes.
        if (colorSpace != value) {
            ColorMap2 oldValue = colorSpace;
            beforeColorSpaceChange(oldValue, value);
            colorSpace = value;
            afterColorSpaceChange(oldValue, value);
        }
    }

    /**
     * Defaults for palette, transparency and background: never palettized, a white background, and
     * the setters ignore their values unless a subclass overrides them.
     */
    public boolean isPalettized() {
        return false;
    }

    public void setTransparencyEnabled(boolean value) {
    }

    @Override
    public Size2 getSize() {
        verifyNotDisposed();
        return new Size2(getWidth(), getHeight());
    }

    public int getBackgroundColor() {
        return Color.WHITE.getRGB();
    }

    public void setBackgroundColor(int value) {
    }

    protected void afterColorSpaceChange(ColorMap2 oldValue, ColorMap2 newValue) {

    }

    protected void beforeColorSpaceChange(ColorMap2 oldValue, ColorMap2 newValue) {

    }

    public abstract void setPixel(int x, int y, int value);

    public void markPixel(int x, int y) {
        // Marking writes the value 1 through the subclass's setPixel, so what it means depends on
        // that subclass's pixel format.
        setPixel(x, y, 1);
    }

    protected IntRectangle normalizeRegion(IntRectangle imageArea) {
        return intersectWithBounds(imageArea.copy(), getWidth(), getHeight());
    }

    protected IntRectangle normalizeRegionWithPixels(IntRectangle imageArea, int[] pixels) {
        return checkPixelBuffer(imageArea.copy(), pixels, getWidth(), getHeight());
    }

    /**
     * Intersects the caller-passed area with the image bounds,
     * failing when no common area remains.
     */
    public static IntRectangle intersectWithBounds(IntRectangle imageArea, int imageWidth, int imageHeight) {
        // Image dimensions pass through abs, so a negative width or height counts as its
        // magnitude; an area with no positive overlap throws instead of returning an empty
        // rectangle.
        IntRectangle normalized = IntRectangle.intersect(imageArea, new IntRectangle(new Point2(), new Size2(MathUtils.abs(imageWidth), MathUtils.abs(imageHeight))));
        if (normalized.getWidth() <= 0 || normalized.getHeight() <= 0) {
            throw new ArgumentException("The rectangle has no common processing area. Cannot proceed.");
        }

        return normalized;
    }

    /**
     * Provides fast check if pixel buffer may be passed to callee,
     * taking caller-passed area and image size into consideration.
     */
    public static IntRectangle checkPixelBuffer(IntRectangle imageArea, int[] pixels, int imageWidth, int imageHeight) {
        if (pixels == null) {
            throw new ArgumentNullException("pixels");
        }

        IntRectangle normalized = intersectWithBounds(imageArea, imageWidth, imageHeight);
        // The buffer must hold at least one entry per pixel of the clipped area: for a 5 by 4
        // overlap, 20 entries pass and 19 throw, while a longer buffer is accepted.
        if (pixels.length < normalized.getWidth() * normalized.getHeight()) {
            throw new ArgumentException(StringHelper.format("The passed rectangle does not correspond to pixels array size. Expected: {0} pixels, passed: {1} pixels.",
                    normalized.getWidth() * normalized.getHeight(), pixels.length));
        }

        return normalized;
    }

    public abstract void fillLine(int lineNumber);

    public abstract void applyColorSpace(ColorMap2 objColorSpace, boolean bRGB);

    @Override
    protected void release() {
        // References are dropped before the base release, so a disposed layer no longer holds its
        // parent or its color map.
        parent = null;
        colorSpace = null;
        super.release();
    }
}
