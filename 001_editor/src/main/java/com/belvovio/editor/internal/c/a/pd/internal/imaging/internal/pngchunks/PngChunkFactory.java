/*
 * Holds one shared instance of each chunk loader and picks the one that matches the chunk at the
 * current stream position. Loaders are registered once, in a static block. findLoader tests them
 * in registration order through a separate BigEndianStream built on the same base stream, and
 * returns the first match, or null when none matches.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.BigEndianStream;

/**
 * The factory to create chunk loaders.
 */
public final class PngChunkFactory
{
    private PngChunkFactory()
    {
    }

    /**
     * Initial capacity 15 equals the number of loaders added below, and every caller shares these
     * instances.
     */
    private static final ObjectList<PngChunk2> chunkLoaders = new ObjectList<PngChunk2>(15);

    static
    {
        chunkLoaders.addItem(new BackgroundChunk2());
        chunkLoaders.addItem(new CompressedTextChunk());
        chunkLoaders.addItem(new DataChunk());
        chunkLoaders.addItem(new EndChunk());
        chunkLoaders.addItem(new GammaChunk());
        chunkLoaders.addItem(new HeaderChunk2());
        chunkLoaders.addItem(new ChromaticitiesChunk());
        chunkLoaders.addItem(new HistogramChunk());
        chunkLoaders.addItem(new PaletteChunk2());
        chunkLoaders.addItem(new PhysicalDimensionsChunk());
        chunkLoaders.addItem(new StandardRgbChunk());
        chunkLoaders.addItem(new TextChunk2());
        chunkLoaders.addItem(new TimeChunk());
        chunkLoaders.addItem(new TransparencyChunk());
        chunkLoaders.addItem(new XmpChunk());
    }

    /**
     * Finds a chunk loader by reading and matching of the chunk type identifier
     *
     * @param stream The byte stream.
     * @return Chunk loader.
     */
    public static PngChunk2 findLoader(BigEndianStream stream)
    {
        PngChunk2 loader = null;

        // clone stream to prevent change original position.
        BigEndianStream helper = new BigEndianStream(stream.getBaseStream());
        try
        {
            final int count = chunkLoaders.size();
            for (int i = 0; i < count; i++)
            {
                // Rewinding before every test lets each loader read the type from the same
                // starting point, since a failed match may have advanced the helper.
                helper.seekBegin();
                PngChunk2 ldr = chunkLoaders.get_Item(i);
                if (ldr.matchesChunkType(helper))
                {
                    loader = ldr;
                    break;
                }
            }

            // The helper is rewound once more before the finally block closes it, whether or not a
            // loader matched.
            helper.seekBegin();
            return loader;
        }
        finally
        {
            helper.close();
        }
    }
}
