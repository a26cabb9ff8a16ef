/*
 * Keeps a fixed, ordered registry of chunk readers, built once in the static block, and finds the
 * first one whose type matches the chunk at the current position of a PNG data stream. findReader
 * probes through a second PngDataStream over the same base stream. It calls seekBegin before each
 * probe, because matchesChunkType moves the position forward. It calls seekBegin once more after
 * the search and closes the probe stream in a finally block.
 */
package com.belvovio.editor.internal.c.a.i.internal.apngchunks;

import com.belvovio.editor.internal.c.a.i.internal.pngsettings.PngDataStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * Registry of the known chunk readers.
 */
public final class ChunkReaders {
    /**
     * Readers are probed in insertion order, so the first match wins; this class fills the list
     * only in the static block.
     */
    private static final List<ChunkReader> readers;

    static {
        readers = new List<ChunkReader>();
        readers.addItem(new ChunkReaderIHDR());
        readers.addItem(new FctlChunkReader());
        readers.addItem(new ChunkReaderIEND());
    }

    
    // Finds the ChunkReader for the chunk data of the PNG data stream.
    // Returns the ChunkReader for the current chunk or null if no ChunkReader was found.
    public static ChunkReader findReader(PngDataStream dataStream) {
        ChunkReader chunkReader = null;
        PngDataStream chunkDataStream = new PngDataStream(dataStream.getBaseStream(), false);
        try {
            Iterator iterator = readers.iterator();
            try {
                while (iterator.hasNext()) {
                    ChunkReader reader = (ChunkReader) iterator.next();
                    // matchesChunkType skips four bytes and reads the type, so without this rewind
                    // each later reader would read further into the chunk.
                    chunkDataStream.seekBegin();
                    if (reader.matchesChunkType(chunkDataStream)) {
                        chunkReader = reader;
                        break;
                    }
                }
            } finally {
                // The iterator is disposed only when it implements IDisposable, even if a probe
                // throws.
                if (TypeHelper.isInstanceOf((Iterator)iterator, IDisposable.class)) {
                    ((IDisposable)iterator).dispose();
                }
            }

            // This runs after a break too, so the reads made by the matching probe are undone
            // before close.
            chunkDataStream.seekBegin();
        } finally {
            chunkDataStream.close();
        }

        // Null when no registered reader matched, so callers must handle a missing reader.
        return chunkReader;
    }

    private ChunkReaders() {
    }
}
