package com.belvovio.editor.internal.core.imaging.engine.internal.raster;

import com.belvovio.editor.internal.core.imaging.engine.internal.color.Palette;

/**
 * Colour data of a raster besides its samples: depth, palette and colour key (each may be absent).
 */
public class RasterFormat
{
    private final SampleDepth depth;
    private Palette palette;
    private ColorKey colorKey;

    public RasterFormat(SampleDepth depth)
    {
        this.depth = depth;
    }

    public SampleDepth getDepth()
    {
        return depth;
    }

    /** The palette, or null when the raster has none. */
    public Palette getPalette()
    {
        return palette;
    }

    public void setPalette(Palette palette)
    {
        this.palette = palette;
    }

    /** The colour key, or null when the raster has no simple transparency. */
    public ColorKey getColorKey()
    {
        return colorKey;
    }

    public void setColorKey(ColorKey colorKey)
    {
        this.colorKey = colorKey;
    }
}
