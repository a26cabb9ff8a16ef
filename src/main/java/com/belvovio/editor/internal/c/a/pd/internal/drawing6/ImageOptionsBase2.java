/*
 * Holds the option objects used when rendering an image, each behind a plain getter and setter
 * with no validation, so any of them may be null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;
import com.belvovio.editor.internal.c.a.pd.internal.tiffoptions.ImageDrawingOptions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;

/**
 * The image rendering options
 */
public abstract class ImageOptionsBase2
{
    private boolean autoCrop;
    private PixelPalette colorSettings;
    private SubStreamProvider drawingOptions;
    private DoublePoint resamplingOptions;
    private ImageDrawingOptions transformOptions;

    /**
     * Base constructor.
     */
    protected ImageOptionsBase2()
    {
    }

    /**
     * Copy constructor; takes over the auto-crop flag and the color settings.
     */
    protected ImageOptionsBase2(ImageOptionsBase2 options)
    {
        // Throws before anything is copied, reporting the parameter as imageOptions.
        if (options == null)
        {
            throw new ArgumentNullException2("imageOptions");
        }

        // Only autoCrop and colorSettings are taken over; drawingOptions, resamplingOptions and
        // transformOptions start null in the copy.
        this.autoCrop = options.autoCrop;
        // The reference is shared, so changes to that object show through both option instances.
        this.colorSettings = options.colorSettings;
    }

    public SubStreamProvider getDrawingOptions()
    {
        return drawingOptions;
    }

    public void setDrawingOptions(SubStreamProvider value)
    {
        this.drawingOptions = value;
    }

    public PixelPalette getColorSettings()
    {
        return colorSettings;
    }

    public void setColorSettings(PixelPalette value)
    {
        this.colorSettings = value;
    }

    public DoublePoint getResamplingOptions()
    {
        return resamplingOptions;
    }

    public void setResamplingOptions(DoublePoint value)
    {
        this.resamplingOptions = value;
    }

    public ImageDrawingOptions getTransformOptions()
    {
        return transformOptions;
    }

    public void setTransformOptions(ImageDrawingOptions value)
    {
        this.transformOptions = value;
    }
}
