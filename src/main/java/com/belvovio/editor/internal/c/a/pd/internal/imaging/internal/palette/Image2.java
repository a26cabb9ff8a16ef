package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.RasterInfoProvider;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

import java.awt.Color;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Base for images backed by an OffsetStream. Subclasses supply the size, bit depth and resolution;
 * the clipping helpers here bound every region read to 0..width by 0..height.
 */
public abstract class Image2 extends StreamImage implements RasterInfoProvider {
    private boolean valid = true;
    private PaletteSource colorModel;
    private Image2 parent;

    protected Image2() {

    }

    protected Image2(PaletteSource colorModel) {
        this.colorModel = colorModel;
    }

    @Override
    public abstract int getWidth();

    @Override
    public abstract int getHeight();

    @Override
    public Rectangle2 getBounds() {
        this.checkNotDisposed();
        return new Rectangle2(0, 0, this.getSize().getWidth(), this.getSize().getHeight());
    }

    public Image2 getParent() {
        return parent;
    }

    public abstract int getBitsPerPixel();

    boolean isValid() {
        return this.valid;
    }

    public PaletteSource getColorModel() {
        return this.colorModel;
    }

    public void setColorModel(PaletteSource value) {
        if (this.colorModel != value) {
            PaletteSource old = this.colorModel;
            this.onColorModelChanged(this.colorModel, value);
            this.colorModel = value;
            this.onColorModelChanging(old, value);
        }
    }

    void disposeInternal(boolean value) {
        this.valid = value;
    }

    @Override
    public Size2 getSize() {
        this.checkNotDisposed();
        return new Size2(this.getWidth(), this.getHeight());
    }

    public boolean isPalettized() {
        return false;
    }

    public void setResolution(int dpiX, int dpiY) {
        this.setResolution(dpiX, dpiY, 1);
    }

    public void onCacheChanged(boolean value) {

    }

    /**
     * This is always opaque white as a packed ARGB int.
     */
    public int getBackgroundColor() {
        return Color.WHITE.getRGB();
    }

    public void setBackgroundColor(int value) {

    }

    /**
     * The limits pass through abs, so a negative width or height bounds the same area as a
     * positive one. An empty overlap throws rather than returning a zero-size rectangle.
     */
    public static Rectangle2 intersectRectangle(Rectangle2 rectangle, int maxWidth, int maxHeight) {
        Rectangle2 boundary = new Rectangle2(0, 0, ExtendedMath.abs(maxWidth), ExtendedMath.abs(maxHeight));
        Rectangle2 result = Rectangle2.intersect(rectangle, boundary);
        if (result.getWidth() <= 0 || result.getHeight() <= 0) {
            throw new ArgumentException("The rectangle has no common processing area. Cannot proceed.");
        }
        return result;
    }

    public static Rectangle2 intersectWithPixels(Rectangle2 rectangle, int[] pixels, int maxWidth, int maxHeight) {
        // This check runs before clipping, so a null array fails even when the rectangle lies
        // outside the image.
        if (pixels == null) {
            throw new ArgumentNullException("pixels");
        }
        Rectangle2 result = intersectRectangle(rectangle, maxWidth, maxHeight);
        // The array may be larger than the clipped area but not smaller. The required size is the
        // clipped area, not the requested one.
        if (pixels.length < result.getWidth() * result.getHeight()) {
            String template = "The passed rectangle does not correspond to pixels array size. Expected: {0} pixels, passed: {1} pixels.";
            throw new ArgumentException(StringUtils.format(template, result.getWidth() * result.getHeight(), pixels.length));
        }
        return result;
    }

    public abstract void setResolution(int horizontal, int vertical, int resolutionUnit);

    public abstract void setDepth(int depth);

    public abstract void setColorModel(PaletteSource colorModel, boolean useDefaultDither);


    public void setParent(Image2 parent) {
        this.parent = parent;
    }

    /**
     * Clips the request to this image's current width and height.
     */
    protected Rectangle2 readRegion(Rectangle2 rectangle) {
        return intersectRectangle(rectangle.copy(), getWidth(), getHeight());

    }

    protected Rectangle2 readRegion(Rectangle2 rectangle, int[] pixels) {
        return intersectWithPixels(rectangle.copy(), pixels, getWidth(), getHeight());
    }

    protected void onColorModelChanging(PaletteSource oldModel, PaletteSource newModel) {
    }

    protected void onColorModelChanged(PaletteSource oldModel, PaletteSource newModel) {
    }

    @Override
    protected void releaseResources() {
        // References are dropped before the base class disposes the stream.
        this.parent = null;
        this.colorModel = null;
        super.releaseResources();
    }
}
