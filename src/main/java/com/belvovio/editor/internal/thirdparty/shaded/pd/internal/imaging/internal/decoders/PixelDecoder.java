package com.belvovio.editor.internal.thirdparty.shaded.pd.internal.imaging.internal.decoders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StyleState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;

/**
 * Decodes pixel data into a byte buffer; InterlacedReader reads whole images or single rows
 * through it.
 */
public interface PixelDecoder {
    /**
     * Decodes up to length bytes into buffer. The state returned is disabled when decoding stops
     * early.
     */
    StyleState read(ByteRasterBuffer buffer, int length);
}
