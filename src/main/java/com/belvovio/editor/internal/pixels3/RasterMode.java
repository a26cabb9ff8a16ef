package com.belvovio.editor.internal.pixels3;

/**
 * The mode a raster image is processed in. RasterImage2 reports the default mode; it is the only
 * member its callers use.
 */
public final class RasterMode
{
    private static final RasterMode DEFAULT = new RasterMode();

    private RasterMode()
    {
    }

    /** Gets the default mode, one shared instance. */
    public static RasterMode getDefault()
    {
        return DEFAULT;
    }
}
