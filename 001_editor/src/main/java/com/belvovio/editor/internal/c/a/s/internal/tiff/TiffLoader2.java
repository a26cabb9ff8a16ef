package com.belvovio.editor.internal.c.a.s.internal.tiff;

import com.belvovio.editor.internal.c.a.s.internal.loading.FontParser;
import com.belvovio.editor.internal.c.a.s.internal.loading.ImageLoader;
import com.belvovio.editor.internal.pixels3.StreamContainer2;
import com.belvovio.editor.internal.pixels3.PageState;
import com.belvovio.editor.internal.c.a.s.internal.decoding.ImageDecoder;

/**
 * Detects whether input data can be loaded and creates the matching decoder.
 */
public class TiffLoader2 implements ImageLoader
{
    /**
     * Determines whether this instance can deserialize input data.
     *
     * @param stream The input data.
     * @param state The page state.
     * @return Returns {@code true} if this instance can load image from the specified stream; otherwise, {@code false}.
     */
    @Override
    public final boolean canDecode(StreamContainer2 stream, PageState state)
    {
        // Both checks must pass. Because of short-circuit evaluation, seekToScan runs only after a
        // signature has been found.
        return JpegLoader2.hasJpegSignature(stream) && JpegLoader2.seekToScan(stream);
    }

    /**
     * Creates the decoder for the input data.
     *
     * @return The decoder instance.
     */
    @Override
    public final FontParser createDecoder()
    {
        // Each call returns a new ImageDecoder, so no decoder state is shared between calls.
        return new ImageDecoder();
    }
}
