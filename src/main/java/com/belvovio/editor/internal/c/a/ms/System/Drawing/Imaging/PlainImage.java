package com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging;

import com.belvovio.editor.internal.imaging3.FrameDimension2;

import java.util.HashMap;
import java.util.Map;

/**
 * One frame of a GDI+ image on AWT: the native java.awt.Image, the format it came from, its
 * resolution, the frame dimension it belongs to, and the named properties the encoders read
 * (pixel format, bits per pixel, resolution, encoder parameters).
 */
public final class PlainImage
{
    private java.awt.Image nativeImage;
    private final java.awt.Image[] thumbnails;
    private final ImageFormat imageFormat;
    private float horizontalResolution;
    private float verticalResolution;
    private final FrameDimension2 dimension;
    private final Map<String, Object> properties = new HashMap<String, Object>();

    public PlainImage(java.awt.Image nativeImage, java.awt.Image[] thumbnails, ImageFormat imageFormat,
            float horizontalResolution, float verticalResolution, FrameDimension2 dimension)
    {
        this.nativeImage = nativeImage;
        this.thumbnails = thumbnails;
        this.imageFormat = imageFormat;
        this.horizontalResolution = horizontalResolution;
        this.verticalResolution = verticalResolution;
        this.dimension = dimension;
    }

    public java.awt.Image getNativeImage()
    {
        return nativeImage;
    }

    public void setNativeImage(java.awt.Image value)
    {
        nativeImage = value;
    }

    public ImageFormat getImageFormat()
    {
        return imageFormat;
    }

    public float getHorizontalResolution()
    {
        return horizontalResolution;
    }

    public void setHorizontalResolution(float value)
    {
        horizontalResolution = value;
    }

    public float getVerticalResolution()
    {
        return verticalResolution;
    }

    public void setVerticalResolution(float value)
    {
        verticalResolution = value;
    }

    public FrameDimension2 getDimension()
    {
        return dimension;
    }

    /**
     * Sets a named property; a null value removes it.
     */
    public void setProperty(String name, Object value)
    {
        if (value == null)
        {
            properties.remove(name);
        }
        else
        {
            properties.put(name, value);
        }
    }
}
