package com.belvovio.editor.internal.paint;

import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.lang.reflect.InvocationTargetException;

/**
 * Paint that maps the image onto a rectangle in user space. Outside that rectangle the image
 * repeats, because the context wraps source coordinates modulo the image size.
 */
public class ImagePaint implements Paint
{
    BufferedImage image;
    double offsetX;
    double offsetY;
    double scaleX;
    double scaleY;

    /**
     * Scale is the bounds size over the pixel size. A 100x50 image with 200x100 bounds gets scaleX
     * = scaleY = 2.
     */
    public ImagePaint(BufferedImage image, Rectangle2D bounds)
    {
        this.image = image;
        this.offsetX = bounds.getX();
        this.offsetY = bounds.getY();
        this.scaleX = bounds.getWidth() / this.image.getWidth();
        this.scaleY = bounds.getHeight() / this.image.getHeight();
    }

    @Override
    public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform xform, RenderingHints hints)
    {
        // Copy the transform and append the image's placement to it
        AffineTransform atd = (xform == null
            ? new AffineTransform()
            : (AffineTransform)xform.clone());
        // Translate comes before scale, so image pixel (u, v) lands at offset + scale * (u, v)
        // before xform applies.
        atd.translate(this.offsetX, this.offsetY);
        atd.scale(this.scaleX, this.scaleY);
        try
        {
            // Any exception from the reflective path, including the class being absent, selects
            // the built-in context below.
            return createReflectiveContext(this.image, atd, hints, deviceBounds);
        }
        catch (Exception ex)
        {
            return ImagePaintContext.createPaintContext(this.image, atd, hints, deviceBounds);
        }
    }

    /** Creates the paint context by calling a static getContext method of the class w9,
     * looked up by name at runtime. Any failure makes the caller fall back to
     * {@link ImagePaintContext}.
     *
     * @param image The image to paint.
     * @param atd The transform to apply to the paint context.
     * @param hints The rendering hints to apply to the paint context.
     * @param deviceBounds The bounding rectangle in device coordinates.
     *
     * @return A new PaintContext instance.
     */
    private PaintContext createReflectiveContext(
        BufferedImage image,
        AffineTransform atd,
        RenderingHints hints,
        Rectangle deviceBounds)
        throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException
    {
        return (PaintContext) Class.forName("com.belvovio.editor.internal.c.a.s.internal.c6.w9")
            .getMethod("getContext", BufferedImage.class, AffineTransform.class, RenderingHints.class, Rectangle.class)
            .invoke(null, image, atd, hints, deviceBounds);
    }

    @Override
    public int getTransparency()
    {
        // Opacity follows the image's own color model.
        return this.image.getColorModel().getTransparency();
    }
}
