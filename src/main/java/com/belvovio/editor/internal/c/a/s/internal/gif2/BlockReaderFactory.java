/*
 * Factory contract: canRead reports whether this factory handles a given block sub-stream, and
 * createReader builds a GifBlock2 from that stream and the global palette.
 */
package com.belvovio.editor.internal.c.a.s.internal.gif2;

import com.belvovio.editor.internal.c.a.s.internal.pixels.IndexMapping;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.SubStream;

public interface BlockReaderFactory
{
    boolean canRead(SubStream blockStream);
    GifBlock2 createReader(SubStream blockStream, IndexMapping globalPalette);
}
