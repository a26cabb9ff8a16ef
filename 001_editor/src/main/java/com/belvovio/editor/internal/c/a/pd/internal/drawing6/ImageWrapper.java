/*
 * Adapts a raster image to the FrameHandler interface, so frame-processing code can query support,
 * get default settings, and read or save pixel regions through one object. Each call is forwarded
 * to the wrapped image, and each rectangle is passed on as a fresh copy. The image is checked and
 * stored once by the constructors. When the wrapper is released, it disposes the image only if it
 * was handed ownership.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.codec3.FrameHandler;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.IndexedRowConverter;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineDecoder;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;

public class ImageWrapper extends DisposableBase implements FrameHandler
{
    private RasterImage2 image;
    /**
     * When true, releasing this wrapper also disposes the wrapped image; when false, the caller
     * keeps responsibility for it.
     */
    private boolean ownsImage;

    public ImageWrapper(RasterImage2 image)
    {
        this(image, false);
    }

    public ImageWrapper(RasterImage2 image, boolean ownsImage)
    {
        setImage(image, ownsImage);
    }

    public RasterImage2 getImage()
    {
        return image;
    }

    @Override
    public boolean isSupported()
    {
        return image.isSupported();
    }

    @Override
    public RenderSettings createRawDataSettings()
    {
        return image.createRawDataSettings();
    }

    @Override
    public void savePixelsWithSettings(Rectangle2 rect, RenderSettings settings,
                                       ScanlineDecoder decoder)
    {
        // copy() builds a new Rectangle2, so the image can change its argument without altering
        // the caller's rectangle.
        image.savePixelsWithSettings(rect.copy(), settings, decoder);
    }

    @Override
    public void readPixels(Rectangle2 rect, IndexedRowConverter converter)
    {
        image.readPixels(rect.copy(), converter);
    }

    @Override
    protected void releaseManaged()
    {
        // The owned image is disposed before the base class runs its own managed cleanup.
        if (ownsImage)
        {
            image.dispose();
        }

        super.releaseManaged();
    }

    /**
     * Rejects null, then casts to RasterImage2, rejecting images that are not raster images; both
     * fields are assigned only after the cast succeeds.
     */
    private void setImage(ImageBase image, boolean ownsImage)
    {
        if (image == null)
        {
            throw new ArgumentException2("image");
        }

        try
        {
            RasterImage2 rasterImage = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.<RasterImage2>cast(image,
                                                                                                                            RasterImage2.class);
            if (rasterImage == null)
            {
                throw new ArgumentException2("The image is not a RasterImage type.");
            }

            this.image = rasterImage;
            this.ownsImage = ownsImage;

        }
        catch (RuntimeException e)
        {
            // Ownership was passed in with the call, so an image this wrapper was meant to own is
            // disposed here before the exception goes back to the caller.
            if (ownsImage)
            {
                image.dispose();
            }

            throw e;
        }
    }
}
