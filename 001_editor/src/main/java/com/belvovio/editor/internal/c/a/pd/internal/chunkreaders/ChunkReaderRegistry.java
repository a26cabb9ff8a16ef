/*
 * Picks the chunk reader for the chunk at the stream's current position by probing a fixed,
 * ordered list of readers built once in the static initializer. readChunk opens a second
 * BigEndianStream over the same base stream and asks each reader in turn whether it matches. It
 * returns the first reader that matches, or null when none do.
 */
package com.belvovio.editor.internal.c.a.pd.internal.chunkreaders;

import com.belvovio.editor.internal.c.a.pd.internal.io.BigEndianStream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class ChunkReaderRegistry {
    /**
     * Registration order is probe order, so when two readers could both match, the one added
     * earlier wins.
     */
    private final static GenericList<ChunkReader> readers;

    static {
        readers = new GenericList<>();
        readers.addItem(new TransparencyChunk2());
        readers.addItem(new ChunkReader2());
        readers.addItem(new ChunkReader3());
        readers.addItem(new ChunkReader4());
        readers.addItem(new ChunkReader5());
        readers.addItem(new ChunkReader6());
        readers.addItem(new ChromaticityChunk());
        readers.addItem(new ChunkReader7());
        readers.addItem(new PaletteChunk2());
        readers.addItem(new ChunkReader8());
        readers.addItem(new ChunkReader9());
        readers.addItem(new TextChunk2());
        readers.addItem(new ChunkReader10());
        readers.addItem(new ChunkReader11());

    }

    public static ChunkReader readChunk(BigEndianStream sourceStream) {
        ChunkReader reader = null;
        BigEndianStream copy = new BigEndianStream(sourceStream.getBaseStream());
        try {
            for (int i = 0; i < readers.size(); i++) {
                // Rewinding before each probe makes every reader start from the same place,
                // whatever the previous reader consumed.
                copy.rewind();
                ChunkReader current = readers.get_Item(i);
                if (current.matchesType(copy)) {
                    reader = current;
                    break;
                }
            }

            // Rewound once more, so the position is reset both after a match and after the loop
            // runs out.
            copy.rewind();
            return reader;
        } finally {
            // The finally block disposes the probing stream even when a matchesType call throws.
            if (copy != null) {
                copy.dispose();
            }
        }
    }
}
