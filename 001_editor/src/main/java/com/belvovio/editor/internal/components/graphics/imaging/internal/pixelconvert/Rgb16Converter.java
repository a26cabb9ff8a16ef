package com.belvovio.editor.internal.components.graphics.imaging.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.PixelRowConverter;

/**
 * Base for converters of 16-bit rows: each row goes to convertRgb565 when the source format is
 * Rgb16Bpp565, otherwise to convertRgb555.
 */
abstract class Rgb16Converter extends PixelRowConverter
{
    /**
     * Stays false until onInitialized runs, so calls made before then take the 5-5-5 path.
     */
    private boolean useRgb565 = false;

    @Override
    protected void convertLine(byte[] data, int dataOffset, int alignedPixelBitOffset, int alignedWidth, int alignedHeight, byte[] outputData, int outputDataOffset, int lineSizeBytes)
    {
        if (!useRgb565)
        {
            convertRgb555(data, dataOffset, alignedPixelBitOffset, alignedWidth, alignedHeight, outputData, outputDataOffset, lineSizeBytes);
        }
        else
        {
            convertRgb565(data, dataOffset, alignedPixelBitOffset, alignedWidth, alignedHeight, outputData, outputDataOffset, lineSizeBytes);
        }
    }

    protected abstract void convertRgb555(byte[] source, int sourceStartIndex, int recordCount, int width, int height, byte[] bufferData, int bufferStartIndex, int bufferStride);

    protected abstract void convertRgb565(byte[] source, int sourceStartIndex, int recordCount, int width, int height, byte[] bufferData, int bufferStartIndex, int bufferStride);

    @Override
    protected void onInitialized()
    {
        useRgb565 = PixelDataFormat.op_Equality(getSourceFormat(), PixelDataFormat.getRgb16Bpp565());
    }
}
