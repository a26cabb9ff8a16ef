package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.Compositor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelBlender;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * Layout of the raw pixel bytes an image hands to a byte sink (or a decoder produces): the pixel
 * format, the palette of indexed formats, the bytes per row, and how pixels are converted when the
 * source layout differs (dithering level, custom blender, compositor, fallback index). These are
 * the values PixelConverterFactory.createConverter takes for its destination.
 */
public class ColorTransform {
    private PixelFormat2 pixelFormat;
    private PaletteSource palette;
    private int stride;
    private int level;
    private PixelBlender blender;
    private Compositor compositor;
    private int flags;

    /**
     * Gets the pixel format of the raw data; null until set.
     */
    public PixelFormat2 getPixelFormat() {
        return pixelFormat;
    }

    /**
     * Sets the pixel format of the raw data.
     */
    public void setPixelFormat(PixelFormat2 value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        pixelFormat = value;
    }

    /**
     * Gets the palette of an indexed pixel format (null for direct colour formats).
     */
    public PaletteSource getPalette() {
        return palette;
    }

    public void setPalette(PaletteSource value) {
        palette = value;
    }

    /**
     * Gets the number of bytes in each row of the raw data, padding included.
     */
    public int getStride() {
        return stride;
    }

    public void setStride(int value) {
        stride = value;
    }

    /**
     * Gets the dithering level used when the colours are reduced to a palette (0 = none).
     */
    public int getLevel() {
        return level;
    }

    public void setLevel(int value) {
        level = value;
    }

    /**
     * Gets the custom pixel converter (null: the built-in conversions are used).
     */
    public PixelBlender getBlender() {
        return blender;
    }

    public void setBlender(PixelBlender value) {
        blender = value;
    }

    /**
     * Gets the converter that maps colours to palette indices (null: nearest palette entry).
     */
    public Compositor getCompositor() {
        return compositor;
    }

    public void setCompositor(Compositor value) {
        compositor = value;
    }

    /**
     * Gets the palette index written for a colour that cannot be mapped (0 by default).
     */
    public int getFlags() {
        return flags;
    }

    public void setFlags(int value) {
        flags = value;
    }
}
