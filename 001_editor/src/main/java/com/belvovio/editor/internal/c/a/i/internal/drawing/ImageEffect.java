package com.belvovio.editor.internal.c.a.i.internal.drawing;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.Cloner;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IImageEffect;
import com.belvovio.editor.internal.c.a.i.internal.core.BooleanHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.rasterization.RasterPixels;

/// <summary>
/// Effect class.
/// </summary>
public abstract class ImageEffect implements IImageEffect
{
    /**
     * Offsets and size start at 0. applyToBitmap copies them into each new render context, and
     * nothing here checks their sign or range.
     */
    private int offsetX = 0;
    /**
     * Gets the offset x.
     */
    @Override
    public int getOffsetX()
    {
        return this.offsetX;
    }

    /**
     * Sets the offset x.
     */
    @Override
	public void setOffsetX(int value)
    {
        this.offsetX = value;
    }

    private int offsetY = 0;
    /**
     * Gets the offset y.
     */
    @Override
    public int getOffsetY()
    {
        return this.offsetY;
    }

    /**
     * Sets the offset y.
     */
    @Override
	public void setOffsetY(int value)
    {
        this.offsetY = value;
    }

    private int width = 0;
    /**
     * Gets the width.
     */
    @Override
    public int getWidth()
    {
        return this.width;
    }

    /**
     * Sets the width.
     */
    @Override
	public void setWidth(int value)
    {
        this.width = value;
    }

    private int height = 0;
    /**
     * Gets the height.
     */
    @Override
    public int getHeight()
    {
        return this.height;
    }

    /**
     * Sets the height.
     */
    @Override
	public void setHeight(int value)
    {
        this.height = value;
    }

    /**
     * Opacity and enabled are not read by either apply path in this class. Here they only take
     * part in equals and hashCode.
     */
    private int opacity;
    /**
     * Gets the opacity.
     */
    @Override
    public final int getOpacity()
    {
        return this.opacity;
    }

    /**
     * Sets the opacity.
     */
    @Override
    public final void setOpacity(int value)
    {
        this.opacity = value;
    }

    /**
     * Bounds is a final instance that setBounds copies into, so the caller's rectangle is never
     * aliased. getBounds returns this live instance, so mutating it changes the effect and its
     * hash code.
     */
    private final Rectangle bounds = new Rectangle();
    /**
     * Gets the bounds.
     */
    @Override
    public final Rectangle getBounds()
    {
        return this.bounds;
    }

    /**
     * Sets the bounds.
     */
    @Override
    public final void setBounds(Rectangle value)
    {
		// A null value throws here, before anything is copied.
		value.CloneTo(this.bounds);
    }

    private boolean enabled;
    /**
     * Gets a value indicating whether this <see cref="Effect"/> is enabled.
     */
    @Override
    public final boolean isEnabled()
    {
        return this.enabled;
    }

    /**
     * Sets a value indicating whether this <see cref="Effect"/> is enabled.
     */
    @Override
    public final void setEnabled(boolean value)
    {
        this.enabled = value;
    }


    /**
     * Applies the effect.
     * @param image The image to apply the effect to.
     */
    @Override
    public void apply(Image image)
    {
        if (image == null)
        {
            throw new ArgumentNullException("image");
        }
        // Only raster images can be turned into a bitmap. Any other image type is rejected before
        // a bitmap is allocated.
        RasterImage rasterImage = TypeHelper.tryCast(image, RasterImage.class);
        if (rasterImage == null)
        {
            throw new ImageException("Cannot apply effect to non raster images.");
        }
        // The effect draws on this working bitmap, and the pixels are written back afterwards. It
        // is disposed in finally, so if the effect throws, nothing is written back and the image
        // keeps its old content.
        Bitmap2 b = rasterImage.toGdiBitmap();
        try
        {
            applyToBitmap(rasterImage, b);
            // copy the rendered bitmap back into the raster image
            int[] pixels = new int[b.getWidth() * b.getHeight()];
            // The buffer holds one int per bitmap pixel, width * height entries: a 100 x 50 bitmap
            // gives 5000. It is written over the image's full bounds, which relies on the bitmap
            // from toGdiBitmap having the image's size.
            RasterPixels.getPixels(b, pixels);
            rasterImage.saveArgb32Pixels(rasterImage.getBounds(), pixels);
        }
        finally
        {
            b.dispose();
        }
    }

    /**
     * Applies the effect using the specified bitmap and rendering context.
     * @param image The image to apply the effect to.
     * @param bitmap The bitmap to render.
     * @param context The context for rendering.
     */
    @Override
    public void apply(Image image, Bitmap2 bitmap, Rasterizer context)
    {
        // Unlike the single-argument overload, this uses the caller's bitmap and context as they
        // are. Offset and size are not applied, nothing is written back, and neither object is
        // disposed here.
        RasterImage rasterImage = TypeHelper.tryCast(image, RasterImage.class);
        if (rasterImage == null)
        {
            throw new ImageException("Cannot apply effect to non raster images.");
        }
        applyEffect(rasterImage, bitmap, context);
    }

    /**
     * Returns a deep copy of this effect.
     * @return The copied effect.
     */
    @Override
    public IImageEffect getInverse()
    {
        // Returns an independent deep copy. No inversion is computed at this level.
        return Cloner.deepCopy(this);
    }

    /**
     * Creates a rendering context for the bitmap and applies the effect through it.
     * @param rasterImage The image to apply effect to.
     * @param bitmap The bitmap to render
     */
    protected void applyToBitmap(RasterImage rasterImage, Bitmap2 bitmap)
    {
        // A fresh context is created on each call and given this effect's size and offset before
        // the effect runs. It is disposed in finally, even when the effect throws.
        Rasterizer context = Rasterizer.createContext(bitmap);
        try
        {
            context.setWidth(width);
            context.setHeight(height);
            context.setOffsetX(offsetX);
            context.setOffsetY(offsetY);
            applyEffect(rasterImage, bitmap, context);
        }
        finally
        {
            context.dispose();
        }
    }

    /// <summary>
    /// Applies the effect.
    /// </summary>
    /// <param name="rasterImage">The image to apply the effect to.</param>
    /// <param name="bitmap">The bitmap to render.</param>
    /// <param name="context">The context for rendering.</param>
    protected void applyEffect(RasterImage rasterImage, Bitmap2 bitmap, Rasterizer context) {}

    /**
     * Determines whether the specified <see cref="T:Java.lang.Object"/> is equal to the current <see cref="T:Java.lang.Object"/>.
     * @param obj The <see cref="T:Java.lang.Object"/> to compare with the current <see cref="T:Java.lang.Object"/>.
     * @return True if the specified <see cref="T:Java.lang.Object"/> is equal to the current <see cref="T:Java.lang.Object"/>; otherwise, false.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof ImageEffect))
        {
            return false;
        }
        ImageEffect other = (ImageEffect)obj;
        // Every field must match, bounds by value. The instanceof test admits any ImageEffect
        // subclass, so each subclass checks its own type before calling this.
        return this.offsetX == other.offsetX
               && this.offsetY == other.offsetY
               && this.width == other.width
               && this.height == other.height
               && this.opacity == other.opacity
               && this.enabled == other.enabled
               && ReferenceHelper.areEqual(this.bounds, other.bounds);
    }

    /**
     * Serves as a hash function for a particular type.
     * @return A hash code for the current <see cref="T:Java.lang.Object"/>.
     */
    @Override
    public int hashCode()
    {
        // Each step is hash * 397 XOR the next field, in int arithmetic that overflows silently.
        // With offsetX 1 and offsetY 2 the first step gives 397 ^ 2 = 399.
        int hashCode = this.offsetX;
        hashCode = (hashCode * 397) ^ this.offsetY;
        hashCode = (hashCode * 397) ^ this.width;
        hashCode = (hashCode * 397) ^ this.height;
        hashCode = (hashCode * 397) ^ this.opacity;
        hashCode = (hashCode * 397) ^ this.bounds.hashCode();
        hashCode = (hashCode * 397) ^ BooleanHelper.toInt32(this.enabled);
        return hashCode;
    }
}
