package com.belvovio.editor.internal.c.a.i.internal.apng;

import com.belvovio.editor.internal.shared.imaging.core.internal.loaders.ChunkLoader;
import com.belvovio.editor.internal.shared.imaging.core.internal.loaders.ChunkLoaderLookup;
import com.belvovio.editor.internal.shared.imaging.core.internal.common.ItemPredicate;
import com.belvovio.editor.internal.shared.imaging.core.internal.readers.ChunkReader;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Provides registry and retrieve PNG chunk loader.
 */
public final class PngChunkLoaderRegistry {
    //region private property (variable)
    private static final List<PngChunkLoader> loaders;
    //endregion private property (variable)

    //region Constructor
    static {
        loaders = new List<PngChunkLoader>();

        // Animated PNG (Apng) specification chunks
        loaders.addItem(new AnimationControlChunkLoader());
        loaders.addItem(new FrameControlChunkLoader());
        loaders.addItem(new FrameDataChunkLoader());
    }

    private PngChunkLoaderRegistry() {
    }
    //endregion Constructor

    /**
     * Retrieves chunk loader for a specified PNG chunk type.
     * @param reader chunk data reader.
     */
    public static ChunkLoader findLoader(ChunkReader reader)
    {
        long startPosition = reader.getPosition();
        int chunkType = reader.readChunkType();

        // Loaders from ChunkLoaderLookup take precedence; the APNG list is consulted only when
        // that lookup has none, and null comes back when neither matches.
        ChunkLoader loader = ChunkLoaderLookup.find(chunkType);
        if (loader == null) {
            loader = loaders.find(new ItemPredicate<PngChunkLoader>() {
                @Override
                public boolean matches(PngChunkLoader canditate) {
                    return canditate.getChunkType() == chunkType;
                }
            });
        }

        // Restores the starting position, so the returned loader's load reads the chunk from its
        // length field.
        reader.seek(startPosition, 0);
        return loader;
    }
}
