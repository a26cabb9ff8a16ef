package com.belvovio.editor.internal.c.a.s.internal.imaging4;

import com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.imageexceptions.IndexException;
import com.belvovio.editor.internal.pixels3.DivisionUtils;
import com.belvovio.editor.internal.c.a.s.internal.processing.PixelDataSink;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpLimitException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Base class for TIFF strip based stream reader.
 */
public abstract class TiffStripImage extends BufferFiller {
    /**
     * Initializes a new instance of the TiffStripImage class.
     *
     * @param dataOptions The data options.
     * @param pixelSize   The size of a pixel.
     * @param stripSize   The size of a strip.
     */
    protected TiffStripImage(TiffOptions2 dataOptions, int pixelSize, int stripSize) {
        super(dataOptions, pixelSize, stripSize);
        // These checks run after the base constructor, which supplies the strip offsets and byte
        // counts. Both arrays must exist and have equal length.
        if ((this.stripOffsets == null) || (this.stripByteCounts == null)) {
            throw new IndexException(
                    "Cannot read image data. The strip/tile offset counts or strip/tile byte counts were undefined.");
        }

        if (this.stripOffsets.length != this.stripByteCounts.length) {
            throw new IndexException(
                    "Cannot read image data. The strip/tile offset counts and strip/tile byte counts array lengths are not equal.");
        }

    }

    /**
     * Decodes strip with appropriate codec.
     */
    public abstract void decodeStrip(BinaryReader2 input, Rectangle2 bounds, PixelDataSink result);

    /**
     * Checks memory requirements.
     *
     * @param bytesToRead How many bytes needed.
     */
    public void checkMemory(long bytesToRead) {
        // A ratio above 1 means the request exceeds the limit. With a limit of 100, 150 bytes
        // gives 2 and throws, while 100 bytes gives 1 and passes.
        long requiredMemoryRatio = DivisionUtils.ceilDivide(bytesToRead, getLoadSettings().getMemoryLimit());
        if (requiredMemoryRatio > 1) {
            throw new XmpLimitException(StringHelper.format(
                    "The required amount of memory {0} exceeds memory allocation limit {1} for TIFF reader",
                    new Object[]{bytesToRead, getLoadSettings().getMemoryLimit()}), requiredMemoryRatio);
        }
    }

}
