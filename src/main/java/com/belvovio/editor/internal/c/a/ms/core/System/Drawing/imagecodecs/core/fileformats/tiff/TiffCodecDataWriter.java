package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces.IAdvancedBufferProcessor;

/**
 * This class represents a Tiff codec that expects to write image data.
 * 
 */
public abstract class TiffCodecDataWriter extends TiffCodec {
    /**
     * Initializes a new instance of the {@link TiffCodecDataWriter} class.
     * 
     * @param dataOptions The data options of the Tiff file.
     * @param width The image width.
     * @param height The image height.
     */
    protected TiffCodecDataWriter(TiffOptions2 dataOptions, int width, int height) {
        // Unlike the data reader, this makes no strip offset or byte count checks; the options go
        // to the base unchanged.
        super(dataOptions, width, height);
    }

    /**
     * Encodes the specified data.
     * 
     * @param data array of ARGB32 color data.
     * @param rectangle The image rectangle.
     * @param advancedBufferProcessor The advanced buffer processor for the encode process.
     */
    public abstract void encode(int[] data, Rectangle rectangle, IAdvancedBufferProcessor advancedBufferProcessor);
}
