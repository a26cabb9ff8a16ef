package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.drawing4.Image2;

/**
 * Base for records that expose an image as raw bytes, a raster source and a palette.
 */
public abstract class ImageRecord extends RecordBase
{
    /// <summary>
    /// Gets the bytes.
    /// </summary>
    /// <value>The bytes.</value>
    public abstract byte[] getBytes();



    /**
     * BrushRecord2 builds its texture brushes from this raster.
     */
    public abstract RasterBitmap getSource();



    /// <summary>
    /// Gets the palette.
    /// </summary>
    /// <value>The palette.</value>
    public abstract Image2 getPalette();
}
