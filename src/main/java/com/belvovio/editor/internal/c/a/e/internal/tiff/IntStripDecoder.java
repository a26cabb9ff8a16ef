package com.belvovio.editor.internal.c.a.e.internal.tiff;

import com.belvovio.editor.internal.c.a.e.internal.codec2.Codec;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.c.a.e.internal.png.TiffDirectory;

/**
 * Base class for Tiff decoders that return data as ints.
 */
public abstract class IntStripDecoder extends TiffDecoderBase {

    /**
     * Constructor
     * @param dataOptions TiffDataOptions for the Image
     * @param tileWidth Width of the strip
     * @param tileHeight Height of the strip
     */
    protected IntStripDecoder(TiffDirectory dataOptions, int tileWidth, int tileHeight) {
        // Unlike StripDecoder, no strip offsets or byte counts are checked; the options and strip
        // size are only passed on.
        super(dataOptions, tileWidth, tileHeight);
    }

    /**
     * Read Stream data into the buffer in the area specified.
     * @param buf Destination Buffer
     * @param roi Area to read
     * @param source Source Codec
     */
    public abstract void decode(int[] buf, Rectangle2 roi, Codec source);
}
