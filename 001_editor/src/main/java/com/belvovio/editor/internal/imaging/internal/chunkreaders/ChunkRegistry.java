/*
 * Finds the reader for the next chunk by asking a fixed list of readers, in order, whether the
 * stream data matches; the first one that does is returned.
 */
package com.belvovio.editor.internal.imaging.internal.chunkreaders;

import com.belvovio.editor.internal.c.a.i.internal.png2.PngDataStream;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * The registry of chunk type.
 */
public class ChunkRegistry {
    /**
     * List of registered chunks.
     */
    private static final List<Chunk> chunkTypes;

    static {
        // Registration order is the probe order, so if two readers could match the same data the
        // earlier one is chosen.
        chunkTypes = new List<Chunk>();
        chunkTypes.addItem(new BackgroundChunk2());
        chunkTypes.addItem(new ChromaticityChunk2());
        chunkTypes.addItem(new CompressedTextChunk2());
        chunkTypes.addItem(new EndChunk2());
        chunkTypes.addItem(new GammaChunk2());
        chunkTypes.addItem(new HeaderChunk2());
        chunkTypes.addItem(new ImageDataChunk2());
        chunkTypes.addItem(new IccProfileChunk2());
        chunkTypes.addItem(new PaletteChunk2());
        chunkTypes.addItem(new PhysicalChunk2());
        chunkTypes.addItem(new StandardRgbChunk2());
        chunkTypes.addItem(new TextChunk2());
        chunkTypes.addItem(new TimeChunk2());
        chunkTypes.addItem(new TransparencyChunk2());
    }

    /**
     * Read chunk from stream.
     *
     * @param reader Stream instance.
     * @return Parsed chunk or null.
     */
    public static Chunk readChunk(PngDataStream reader) {
        Chunk chunk = null;

        // this stream uses by chunks instances.
        PngDataStream stream = new PngDataStream(reader.getBaseStream());
        try {
            int count = chunkTypes.size();
            for (int i = 0; i < count; i++) {
                // Rewinding before each probe lets every reader's matches start from the same
                // point, whatever the previous reader consumed.
                stream.rewind();
                Chunk current = chunkTypes.get_Item(i);
                if (current.matches(stream)) {
                    // Returns the registered instance itself, the same object on every match;
                    // chunk stays null if no reader matches.
                    chunk = current;
                    break;
                }
            }

            // A last rewind undoes what the matching reader read during its check.
            stream.rewind();
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }

        return chunk;
    }
}
