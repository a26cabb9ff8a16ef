package com.belvovio.editor.internal.c.a.pd.internal.imaging;

/**
 * pixelsCount counts pixels, not bytes, so it is not the buffer length.
 */
public interface IBufferProcessor {
    /// Process buffer data.

    /**
        @param buffer Source buffer.
        @param pixelsCount Source pixels count.
    */
    void processBuffer(byte[] buffer, int pixelsCount);
}
