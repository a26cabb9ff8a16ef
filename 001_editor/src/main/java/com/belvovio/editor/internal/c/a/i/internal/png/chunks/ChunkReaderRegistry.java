/*
 * Holds one instance of each chunk reader and picks the one whose type code matches the chunk at
 * the current position. findReader probes the readers in list order through a second PngDataStream
 * built on the same underlying stream. It rewinds with seekBegin before each probe and again
 * afterwards, and returns the first match, or null when none matches.
 */
package com.belvovio.editor.internal.c.a.i.internal.png.chunks;

import com.belvovio.editor.internal.c.a.i.internal.pngsettings.PngDataStream;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public final class ChunkReaderRegistry {
    /**
     * Filled once by the static initializer with fifteen readers, which matches the initial
     * capacity; nothing else here changes the list.
     */
    private static final List<PngChunkReader> READERS = new List<PngChunkReader>(15);

    public static PngChunkReader findReader(PngDataStream pngDataStream) {
        PngChunkReader result = null;
        PngDataStream reader = new PngDataStream(pngDataStream.getStream());
        try {
            for (int i = 0; i < READERS.size(); i++) {
                reader.seekBegin();
                PngChunkReader r = READERS.get_Item(i);
                // matchesType moves the probe stream past the type field, so the rewind above is
                // needed before every comparison.
                if (r.matchesType(reader)) {
                    result = r;
                    break;
                }
            }
            reader.seekBegin();

            return result;
        } finally {
            reader.close();
        }
    }

    static {
        READERS.addItem(new BackgroundChunkReader());
        READERS.addItem(new DataChunkReader());
        READERS.addItem(new EndChunkReader());
        READERS.addItem(new GammaChunkReader());
        READERS.addItem(new TransparencyChunkReader());
        READERS.addItem(new HeaderChunkReader());
        READERS.addItem(new ChromaticityChunkReader());
        READERS.addItem(new HistogramChunkReader());
        READERS.addItem(new PaletteChunkReader());
        READERS.addItem(new PhysicalDimensionsChunkReader());
        READERS.addItem(new StandardRgbChunkReader());
        READERS.addItem(new TextChunkReader());
        READERS.addItem(new TimeChunkReader());
        READERS.addItem(new CompressedTextChunkReader());
        READERS.addItem(new XmpChunkReader());
    }

    private ChunkReaderRegistry() {
    }
}
