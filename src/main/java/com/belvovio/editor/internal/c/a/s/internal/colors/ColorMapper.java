package com.belvovio.editor.internal.c.a.s.internal.colors;

import com.belvovio.editor.internal.pixels3.PixelFormat2;

/**
 * Caller-supplied conversion of pixel lines between two color models.
 */
public interface ColorMapper {
    /**
     * Converts height lines of width pixels; the source format comes before the input buffer, the
     * destination format before the output buffer.
     */
    void convertLine(PixelFormat2 sourceModel, byte[] source, int sourceOffset, int bitOffset, int width, int height,
                     PixelFormat2 destinationModel, byte[] destination, int destinationOffset);
}
