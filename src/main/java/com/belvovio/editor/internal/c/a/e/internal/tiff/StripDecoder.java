package com.belvovio.editor.internal.c.a.e.internal.tiff;

import com.belvovio.editor.internal.c.a.e.internal.codec2.RowDecoder;
import com.belvovio.editor.internal.ported.imaging.core.internal.tifferrors.TiffStructureException;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.c.a.e.internal.png.TiffDirectory;
import com.belvovio.editor.internal.c.a.e.internal.io.TiffDataStream;

/**
 * Base class for strip based Tiff Decoders.
 */
public abstract class StripDecoder extends TiffDecoderBase {
    /**
     * Constructor
     * @param dataOptions TiffDataOptions for the Image
     * @param tileWidth Width of each strip
     * @param tileHeight Height of each strip
     */
    protected StripDecoder(TiffDirectory dataOptions, int tileWidth, int tileHeight) {
        // The checks run after the base constructor, so that constructor sees the directory before
        // it is validated.
        super(dataOptions, tileWidth, tileHeight);
        long[] stripOffsets = dataOptions.getStripOffsets();
        long[] stripByteCounts = dataOptions.getStripByteCounts();
        // Both arrays are required; a missing one stops decoding before any data is read.
        if (stripOffsets == null || stripByteCounts == null) {
            throw new TiffStructureException("Cannot read image data. The strip offset counts or strip byte counts were undefined.");
        }
        // Each strip needs exactly one offset and one byte count, so the lengths must match.
        if (stripOffsets.length != stripByteCounts.length) {
            throw new TiffStructureException("Cannot read image data. The strip offset counts and strip byte counts array lengths are not equal.");
        }
    }

    /**
     * Read Stream data into the buffer in the area specified.
     * @param stream Source Stream
     * @param roi Area to read
     * @param buffer Destination Buffer
     */
    public abstract void decode(TiffDataStream stream, Rectangle2 roi, RowDecoder buffer);
}
