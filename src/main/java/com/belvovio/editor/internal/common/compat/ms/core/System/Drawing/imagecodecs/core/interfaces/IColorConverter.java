package com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;

/**
 * Offsets are byte indices into each array, and pixelsCount counts pixels, not bytes. The return
 * value is the destination row size in bytes, not a pixel count.
 */
public interface IColorConverter
{
    /**
        Convert colors to the target format.
        @param sourceDataFormat Source color format descriptor.
        @param sourceBuffer Soource pixels buffer.
        @param sourceStartIndex Source offset.
        @param sourceBytesPerRow Source bytes per row.
        @param pixelsCount Count of pixels to process.
        @param targetDataFormat Target color format descriptor.
        @param targetBuffer Destination buffer.
        @param targetStartIndex Destination buffer offset.
        @return Bytes per row at the destination.
    */
    int convert(PixelDataFormat sourceDataFormat, byte[] sourceBuffer, int sourceStartIndex, int sourceBytesPerRow, int pixelsCount, PixelDataFormat targetDataFormat, byte[] targetBuffer, int targetStartIndex);
}
