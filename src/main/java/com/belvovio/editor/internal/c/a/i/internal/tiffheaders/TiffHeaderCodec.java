package com.belvovio.editor.internal.c.a.i.internal.tiffheaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;

/**
 * Represents TIFF header.
 */
public interface TiffHeaderCodec {
    /**
     * Gets the TIFF format code
     */
    byte getFormatCode();

    /**
     * The byte array representation of TIFF header.
     */
    byte[] toBytes();

    /**
     * Reads the TIFF format header.
     */
    void read(StreamContainer input);
}
