/*
 * Base for strip-based TIFF decoders. Its constructor throws CodedImagingException, before any
 * subclass setup runs, when the strip offset or strip byte count arrays are missing or differ in
 * length. Subclasses implement writeImage to decode the loaded bytes for a rectangle into a
 * PixelWriter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.TiffOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.ByteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.errorcodes.CodedImagingException;

public abstract class TiffStrippedImage extends IfdInfo {
    protected TiffStrippedImage(TiffOptions2 options, int width, int height) {
        super(options, width, height);
        long[] stripOffsets = options.getStripOffsets();
        long[] stripByteCounts = options.getStripByteCounts();
        if (stripOffsets == null || stripByteCounts == null)
            throw new CodedImagingException("Cannot read image data. The strip offset counts or strip byte counts were undefined.");

        // Each strip needs both an offset and a byte count, so 4 offsets with 3 counts is
        // rejected.
        if (stripOffsets.length != stripByteCounts.length)
            throw new CodedImagingException("Cannot read image data. The strip offset counts and strip byte counts array lengths are not equal.");
    }

    public abstract void writeImage(ByteSource imageData, Rectangle2 rectangle, PixelWriter pixelHandler);
}
