package com.belvovio.editor.internal.engine.port.runtime.internal.pngio;

import com.belvovio.editor.internal.engine.port.runtime.internal.pngmetadata.PngHeader;

import java.io.InputStream;

/**
 * The PNG row reader with the image's header as Image I/O metadata.
 */
public class RasterSource extends com.belvovio.editor.internal.core.imaging.engine.internal.raster.RasterSource
{
    private PngHeader header;

    public RasterSource(InputStream input, String name)
    {
        super(input, name);
    }

    /** The header read by readHeader(), as metadata. */
    public PngHeader getHeader()
    {
        readHeader();
        if (header == null)
        {
            header = new PngHeader(info, getFormat(), getResolution());
        }
        return header;
    }
}
