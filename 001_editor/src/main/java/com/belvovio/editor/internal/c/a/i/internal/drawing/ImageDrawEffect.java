/*
 * Draws a stored image onto the rendering context, mapping a source rectangle of that image to a
 * target rectangle with an integer mode. The setters only record state, and nothing is drawn until
 * applyEffect runs. applyEffect rasterizes the image, then takes one of two paths. With no
 * attributes it draws with float rectangles. With attributes set it converts both rectangles to
 * integers and passes the converted attributes along.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.ImageAttributes;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.extensions.ImageAttributesExtensions;
import com.belvovio.editor.internal.c.a.i.internal.util.ImageUtils;
import com.belvovio.editor.internal.c.a.i.internal.util.RectangleConverter;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ImageDrawEffect extends ImageEffect
{
    /**
     * When this is null, applyEffect takes the float-rectangle path. Otherwise its converted form
     * goes to drawImageWithAttributes.
     */
    private ImageAttributes attributes;
    /**
     * Get image attributes
     */
    public ImageAttributes getAttributes()
    {
        return this.attributes;
    }

    /**
     * Set image attributes
     */
    public void setAttributes(ImageAttributes value)
    {
        this.attributes = value;
    }

    /**
     * Passed unchanged as the last int argument of drawImage, or as the mode argument of
     * drawImageWithAttributes.
     */
    private int mode;
    /**
     * Get Mode
     */
    public int getMode()
    {
        return this.mode;
    }

    /**
     * Set Mode
     */
    public void setMode(int value)
    {
        this.mode = value;
    }

    /**
     * The field is final, so the setter passes it as the CloneTo target instead of reassigning it.
     * The getter returns the field itself.
     */
    private final RectangleF targetRect = new RectangleF();
    /**
     * Get TargetRect
     */
    public RectangleF getTargetRect()
    {
        return this.targetRect;
    }

    /**
     * Set TargetRect
     */
    public void setTargetRect(RectangleF value)
    {
        value.CloneTo(this.targetRect);
    }

	private final RectangleF sourceRect = new RectangleF();
    /**
     * Get SourceRect
     */
    public RectangleF getSourceRect()
    {
        return this.sourceRect;
    }

    /**
     * Set SourceRect
     */
    public void setSourceRect(RectangleF value)
    {
        value.CloneTo(this.sourceRect);
    }

    /**
     * Rasterized on every applyEffect call, and the copy is disposed afterward.
     */
    private Image rasterizedImage;
    /**
     * Get Image
     */
    public Image getImage()
    {
        return rasterizedImage;
    }

    /**
     * Set Image
     */
    public void setImage(Image value)
    {
		rasterizedImage = value;
    }

    /// <summary>
    /// Applies the specified rasterized image.
    /// </summary>
    /// <param name="rasterImage">The rasterized image.</param>
    /// <param name="graphics">The graphics.</param>
    @Override
    protected void applyEffect(RasterImage rasterImage, Bitmap2 bitmap, Rasterizer graphics)
    {
        Image2 toDrawImage = ImageUtils.rasterizeImage(this.rasterizedImage);

        // The try/finally releases the rasterized copy even if drawing throws.
        try
        {
            if(this.attributes == null)
            {
	            // The rectangles stay as floats on this path, and there is no rounding.
	            graphics.drawImage(toDrawImage, RectangleConverter.toNativeRectF(sourceRect), RectangleConverter.toNativeRectF(targetRect), mode);
            }
            else
            {
                // Each value gets 0.5 added before conversion to int. For example, a left edge of
                // 10.6 becomes 11.1 before the cast. The target's left, top, width and height
                // below get the same treatment.
                int sourceLeft = TypeHelper.castToInt32(sourceRect.getLeft() + 0.5);
                int sourceTop = TypeHelper.castToInt32(sourceRect.getTop() + 0.5);
                int sourceWidth = TypeHelper.castToInt32(sourceRect.getWidth() + 0.5);
                int sourceHeight = TypeHelper.castToInt32(sourceRect.getHeight() + 0.5);
                graphics.drawImageWithAttributes(
                        toDrawImage,
                        new Rectangle2(sourceLeft, sourceTop, sourceWidth, sourceHeight),
                        TypeHelper.castToInt32(targetRect.getLeft() + 0.5),
                        TypeHelper.castToInt32(targetRect.getTop() + 0.5),
                        TypeHelper.castToInt32(targetRect.getWidth() + 0.5),
                        TypeHelper.castToInt32(targetRect.getHeight() + 0.5),
                        this.mode,
	                    ImageAttributesExtensions.toGdiImageAttributes(this.attributes));
            }
        }
        finally
        {
            toDrawImage.dispose();
        }
    }
}
