package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Wraps a raster image as a pixel loader; the image is disposed with the wrapper only if the wrapper owns it.
 */
public class RasterImageWrapper extends DisposableObject implements IRasterImageArgb32PixelLoader
{
    /**
     * The image.
     */
    private RasterImage image;

    /**
     * Indicates if the image belongs to the wrapper.
     */
    private boolean ownsImage;

    /**
     * Initializes a new instance of the <see cref="RasterImageWrapper"/> class.
     *
     * @param imageStream The image stream.
     */
    public RasterImageWrapper(Stream imageStream)
    {
    	// Images loaded from a stream or file are always owned, so they are disposed with the
    	// wrapper.
    	Image rasterImage = Image.loadFromStream(imageStream);
        initImage(rasterImage, true);
    }

    /**
     * Initializes a new instance of the <see cref="RasterImageWrapper"/> class.
     *
     * @param fileName The file name.
     */
    public RasterImageWrapper(String fileName)
    {
    	Image rasterImage = Image.load(fileName);
        initImage(rasterImage, true);
    }

    /**
     * Initializes a new instance of the <see cref="RasterImageWrapper"/> class.
     *
     * @param image The image to wrap.
     */
    public RasterImageWrapper(RasterImage image)
    {
    	// A wrapped existing image is not owned; its owner must dispose it.
    	this(image, false);
    }

    /**
     * Initializes a new instance of the <see cref="RasterImageWrapper"/> class.
     *
     * @param image The raster image.
     * @param owns  if set to <c>true</c> the current wrapper is an owner of the <c>image</c>.
     */
    public RasterImageWrapper(RasterImage image, boolean owns)
    {
        initImage(image, owns);
    }

    /**
     * Gets the image for the current loader.
     *
     * @return The image.
     */
    public RasterImage getImage()
    {
        return image;
    }

    @Override
    public boolean isRawDataAvailable()
    {
        return image.isRawDataAvailable();
    }

    @Override
    public RawDataSettings getRawDataSettings()
    {
        return image.getRawDataSettings();
    }

    @Override
    public void loadRawData(Rectangle rectangle, RawDataSettings rawDataSettings, IPartialRawDataLoader partialLoader)
    {
        image.loadRawData(rectangle, rawDataSettings, partialLoader);
    }

    @Override
    public void loadPartialArgb32Pixels(Rectangle rectangle, IPartialArgb32PixelLoader partialLoader)
    {
        image.loadPartialArgb32Pixels(rectangle, partialLoader);
    }

    /**
     * Releases all managed resources.
     */
    @Override
    protected void releaseManagedResources()
    {
        // Images that are not owned are left for their owner to dispose.
        if (ownsImage)
        {
            image.dispose();
        }
        super.releaseManagedResources();
    }

    /**
     * Initializes the image.
     *
     * @param obj       The image to wrap.
     * @param ownsImage if set to <c>true</c> [owns image].
     */
    private void initImage(Image obj, boolean ownsImage)
    {
        if (obj == null)
        {
            // A null image throws ArgumentException, not ArgumentNullException.
            throw new ArgumentException("image");
        }

        // Stays true until the image is accepted, so a failed type check disposes an owned image
        // in the finally block. An image that is not owned is never disposed here.
        boolean disposeObject = true;
        try
        {
            RasterImage rasterBase = TypeHelper.asType(obj, RasterImage.class);

            if (rasterBase == null)
            {
                throw new ArgumentException("The image is not a RasterImage type.");
            }

            image = rasterBase;
            this.ownsImage = ownsImage;
            // Both fields are assigned before the flag is cleared, so the finally block only
            // disposes when they were not set.
            disposeObject = false;
        }
        finally
        {
            if (disposeObject && ownsImage)
            {
                obj.dispose();
            }
        }
    }
}
