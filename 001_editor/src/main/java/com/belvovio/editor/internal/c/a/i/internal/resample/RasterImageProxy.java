/*
 * Wraps a RasterImage3 as a PixelSource, forwarding the raw-data availability check, the raw
 * settings and both load calls to it, passing copies of the area. Whether disposing the proxy also
 * disposes the wrapped image is fixed at construction by the ownsImage flag. initImage checks the
 * image before setting either field.
 */
package com.belvovio.editor.internal.c.a.i.internal.resample;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.loading.ColorData;
import com.belvovio.editor.internal.c.a.i.internal.loading.InputHandler;
import com.belvovio.editor.internal.c.a.i.internal.loading.PixelSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class RasterImageProxy extends DisposableObject2 implements PixelSource
{
    private RasterImage3 rasterImage;

    /**
     * When true, releaseManagedResources disposes the wrapped image as well; the one-argument
     * constructor leaves it false.
     */
    private boolean ownsImage;

    public RasterImage3 getRasterImage()
    {
        return rasterImage;
    }

    public RasterImageProxy(RasterImage3 image)
    {
        this(image, false);
    }

    public RasterImageProxy(RasterImage3 image, boolean ownsImage)
    {
        initImage(image, ownsImage);
    }

    @Override
    public boolean isRawDataAvailable()
    {
        return rasterImage.isRawDataAvailable();
    }

    @Override
    public RawDataSettings2 getRawDataSettings()
    {
        return rasterImage.getRawDataSettings();
    }

    @Override
    public void loadRawData(IntRectangle area, RawDataSettings2 settings, ColorData callback)
    {
        rasterImage.loadRawData(area.copy(), settings, callback);
    }

    @Override
    public void loadPixels(IntRectangle area, InputHandler callback)
    {
        rasterImage.loadPixels(area.copy(), callback);
    }

    @Override
    protected void releaseManagedResources()
    {
        if (ownsImage)
        {
            // Only an owned image is disposed, and this happens before the base class release
            // runs.
            rasterImage.dispose();
        }
        super.releaseManagedResources();
    }

    private void initImage(RasterLayer image, boolean ownsImage)
    {
        if (image == null)
        {
            throw new ArgumentException("image");
        }

        try
        {
            // A RasterLayer that is not a RasterImage3 comes back as null here and is rejected
            // just below.
            RasterImage3 xrasterImage = TypeHelper.safeCast(image, RasterImage3.class);
            if (xrasterImage == null)
                throw new ArgumentException("The image is not a RasterImage type.");

            this.rasterImage = xrasterImage;
            this.ownsImage = ownsImage;
        }
        catch (RuntimeException e)
        {
            // When ownership was handed over, a rejected image is disposed here before the
            // exception propagates, so an owned image is released even if construction fails.
            if (ownsImage)
            {
                image.dispose();
            }
            throw e;
        }
    }
}
