package com.belvovio.editor.internal.c.a.pd.internal.codec;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import javax.imageio.stream.MemoryCacheImageInputStream;

/**
 * An ImageIO input stream over a Stream, read from its current position; what has been read is
 * cached in memory, so a codec can sniff the header and seek back.
 */
public class ImageInputStream2 extends MemoryCacheImageInputStream {
    public ImageInputStream2(Stream stream) {
        super(stream.toInputStream());
    }
}
