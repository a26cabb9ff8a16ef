/*
 * Declares how an AbstractCMap is filled from a stream or a predefined name, turned into bytes, or
 * has its mappings copied to another; predefined maps can also be fetched or opened by name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cmap2;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Loads, serializes and caches CMaps; CMapFactory keeps one instance (PredefinedCMapProvider).
 */
public interface CMapCacheBase {
    void loadFromStream(AbstractCMap cmap, Stream stream);

    void loadPredefined(AbstractCMap cmap, String name);

    byte[] serialize(AbstractCMap cmap);

    boolean isPredefined(String name);

    void copyMappings(AbstractCMap source, AbstractCMap target);

    void reloadFromStream(AbstractCMap cmap, Stream stream);

    AbstractCMap getPredefined(String name, byte codeLength);

    Stream openPredefined(String name);
}
