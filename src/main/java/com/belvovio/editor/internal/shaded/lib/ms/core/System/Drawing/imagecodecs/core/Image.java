package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IObjectWithBounds;

import java.awt.Color;

/// <summary>
/// Represents base class of images.
/// </summary>
public abstract class Image extends DataStreamSupporter implements IObjectWithBounds {
    private Image container;

    private IColorPalette palette;

    private boolean isWatermarkPartlyVisible = true;

    /**
     Gets the number of bits which are allocated for a pixels storing.

     @value Number of bits per pixel.

    */
    public abstract int getBitsPerPixel();

    /**
     Retrieves a bounding rectangle for the object.

     @return A bounding rectangle for the object.

    */
    @Override
    public Rectangle getBounds() {
        verifyNotDisposed();
        // Bounds always start at the origin and span the current size. Throws once disposed.
        return new Rectangle(Point.getEmpty().Clone(), getSize().Clone());
    }

    /**
     Gets the images container.

     @value The images container.

    */
    public Image getContainer() {
        return container;
    }

    /**
     Gets the height of images in pixels.

     @value The height of images in pixels.

    */
    @Override
    public abstract int getHeight();

    /**
     Gets the underlying palette of current images.

     @value Color palette instance. Null if not defined.

    */
    public IColorPalette getPalette() {
        return palette;
    }

    public void setPalette(IColorPalette value) {
        // The hooks run only when the reference changes; setting the same instance does nothing.
        // onPaletteChanging sees the old palette still in place, and onPaletteChanged runs after
        // assignment.
        if (this.palette != value) {
            IColorPalette original = palette;
            onPaletteChanging(original, value);
            this.palette = value;
            onPaletteChanged(original, value);
        }
    }

    /**
     Gets images's physical dimensions.

     @value Size of images in pixels.

    */
    @Override
    public Size getSize() {
        verifyNotDisposed();
        return new Size(getWidth(), getHeight());
    }

    /**
     Gets the width of images in pixels.

     @value The width of images in pixels.

    */
    @Override
    public abstract int getWidth();

    boolean isWatermarkPartlyVisible() {
        return isWatermarkPartlyVisible;
    }

    void isWatermarkPartlyVisible(boolean value) {
        isWatermarkPartlyVisible = value;
    }


    /**
     * These background accessors are fixed. There is never a background, and the setters ignore
     * their argument.
     */
    public boolean hasBackgroundColor() {
        return false;
    }

    public void setBackgroundColor(boolean value) {
        // muted
    }


    public int getBackgroundColor() {
        // Opaque white as ARGB, 0xFFFFFFFF, which is -1 as an int.
        return Color.WHITE.getRGB();
    }

    public void setBackgroundColor(int value) {
        // muted
    }

    /**
     Initializes a new instance of the <see cref="Image" /> class.

    */
    protected Image() {

    }

    /**
     Initializes a new instance of the <see cref="Image" /> class.

     @param palette The palette.

    */
    protected Image(IColorPalette palette) {
        // Stored directly, so the palette change hooks are not called.
        this.palette = palette;
    }

    /**
     Calculates fitting rectangle.

     @param rect Rectangle to validate.
     @param width Expected width
     @param height Expected height
     @return Fitting rectangle if rect is invalid.
     @exception ArgumentException The rectangle has no common processing area. Cannot proceed.

    */
    public static Rectangle getFittingRectangle(Rectangle rect, int width, int height) {
        // The rectangle is clipped to the image area, from (0,0) to |width| by |height|. For
        // example, (-5,-5,20,20) on a 10x10 image gives (0,0,10,10). An empty overlap throws.
        Rectangle dstRect = Rectangle.intersect(rect.Clone(), new Rectangle(new Point(), new Size(msMath.abs(width), msMath.abs(height)))).Clone();
        if (dstRect.getWidth() <= 0 || dstRect.getHeight() <= 0) {
            throw new ArgumentException("The rectangle has no common processing area. Cannot proceed.");
        }
        return dstRect;
    }


    /**
     <p>Calculates fitting rectangle and checks the pixels array size against it.</p>

     @param rect Rectangle to validate.
     @param pixels Pixels to validate.
     @param width Expected width
     @param height Expected height
     @return Fitting rectangle if rect is invalid.
     @exception ArgumentException <p>The rectangle has no common processing area. Cannot proceed.</p>
     <p>Passed pixels array is smaller than rectangle size. Cannot proceed.</p>

    */
    public static Rectangle getFittingRectangle(Rectangle rect, int[] pixels, int width, int height) {
        Rectangle dstRect;
        // Null pixels are rejected before the rectangle is examined.
        if (pixels == null) {
            throw new ArgumentNullException("pixels");
        }

        dstRect = getFittingRectangle(rect.Clone(), width, height).Clone();

        // The array must hold at least width*height of the clipped rectangle. A 10x10 result needs
        // 100 entries, and longer arrays are accepted.
        if (pixels.length < (dstRect.getWidth() * dstRect.getHeight())) {
            throw new ArgumentException(
                    StringExtensions.format(
                            "The passed rectangle does not correspond to pixels array size. Expected: {0} pixels, passed: {1} pixels.",
                            dstRect.getWidth() * dstRect.getHeight(), pixels.length));
        }

        return dstRect;
    }

    /**
     Resize this images to specified width and heights.

     @param width New width.
     @param height New height.

    */
    public void resize(int width, int height) {
        // Uses resize type 1 by default.
        resize(width, height, 1);
    }

    /**
     Resize this images to specified width and heights

     @param width New width.
     @param height New height.
     @param resizeType The resize type.

    */
    public abstract void resize(int width, int height, int resizeType);

    /**
     Rotates, flips, or rotates and flips the images in computer memory.

     @param rotateFlipType The type of rotation and flip to apply to the images.

    */
    public abstract void rotateFlip(int rotateFlipType);

    // <summary>
    // Changes underlying palette of images and convert pixel colors into new palette
    // </summary>
    // <param name="palette">Instance of new palette</param>
    public abstract void setPalette(IColorPalette palette, boolean useDithering);

    /// <summary>
    /// Sets underlying images container. Should be used only internal purposes.
    /// </summary>
    /// <param name="value">The images container.</param>
    public void setContainer(Image value) {
        // Not validated. Null clears the link.
        container = value;
    }

    /**
     Calculates fitting rectangle.

     @param rect Rectangle to validate.
     @return Fitting rectangle if rect is invalid.
     @exception ArgumentException The rectangle has no common processing area. Cannot proceed.

    */
    protected Rectangle getFitRectangle(Rectangle rect) {
        return getFittingRectangle(rect.Clone(), getWidth(), getHeight());
    }

    /**
     <p>Calculates fitting rectangle and checks the pixels array size against it.</p>

     @param rect Rectangle to validate.
     @param pixels Pixels to validate.
     @return Fitting rectangle if rect is invalid.
     @exception ArgumentException <p>The rectangle has no common processing area. Cannot proceed.</p>
     <p>Passed pixels array is smaller than rectangle size. Cannot proceed.</p>

    */
    protected Rectangle getFitRectangle(Rectangle rect, int[] pixels) {
        return getFittingRectangle(rect.Clone(), pixels, getWidth(), getHeight());
    }

    /**
     Called when palette was changed.

     @param oldpalette Instance of old palette.
     @param newPalette Instance of new palette.

    */
    protected void onPaletteChanged(IColorPalette oldpalette, IColorPalette newPalette) {

    }

    /**
     Called when palette is changing.

     @param oldPalette Instance of old palette.
     @param newPalette Instance of new palette.

    */
    protected void onPaletteChanging(IColorPalette oldPalette, IColorPalette newPalette) {

    }

    /**
     Releases the managed resources.

    */
    @Override
    protected void releaseManagedResources() {
        // Only the references are dropped; the container and palette are not disposed here. The
        // base class then disposes the stream container.
        container = null;
        palette = null;

        super.releaseManagedResources();
    }
}
