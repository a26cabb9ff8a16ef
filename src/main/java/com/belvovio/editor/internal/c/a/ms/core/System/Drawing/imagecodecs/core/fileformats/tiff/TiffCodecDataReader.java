package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shared.lib.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats.TiffImageException;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement.TiffStream;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;

/**
 * This class represents a Tiff codec that expects to read image data.
 * 
 */
public abstract class TiffCodecDataReader extends TiffCodec
{
    /**
     * Initializes a new instance of the {@link TiffCodecDataReader} class.
     * 
     * @param dataOptions The data options that must contain strip offsets and strip byte counts.
     * @param width The image width.
     * @param height The image height.
     */
    protected TiffCodecDataReader(TiffOptions2 dataOptions, int width, int height)
    {
        // The base constructor runs before the strip checks, so every subclass is built only from
        // options that pass them.
        super(dataOptions, width, height);

        long[] stripOffsetCounts = dataOptions.getStripOffsets();

        long[] stripByteCountsCounts = dataOptions.getStripByteCounts();
        // Decoding needs both strip tables: entry i of the offsets and entry i of the byte counts
        // describe the same strip. A missing table fails at construction, not at decode time.
        if (stripOffsetCounts == null || stripByteCountsCounts == null)
        {
            throw new TiffImageException("Cannot read image data. The strip offset counts or strip byte counts were undefined.");
        }

        // Unequal lengths would leave some strip without an offset or a size. Two empty arrays
        // pass this check.
        if (stripOffsetCounts.length != stripByteCountsCounts.length)
        {
            throw new TiffImageException("Cannot read image data. The strip offset counts and strip byte counts array lengths are not equal.");
        }
    }

    /**
     * Decodes the specified data.
     * 
     * @param data The TiffStream data.
     * @param rectangle The image rectangle.
     * @param partialPixelLoader The partial pixel loader.
     */
    public abstract void decode(TiffStream data, Rectangle rectangle, IPartialArgb32PixelLoader partialPixelLoader);

}
