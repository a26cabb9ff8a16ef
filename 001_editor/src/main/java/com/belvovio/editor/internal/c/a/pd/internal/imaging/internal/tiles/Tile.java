/*
 * Groups the components of one tile, all tied to the same CachedImage. One constructor wraps each
 * ImageData in a TileComponent whose parent is this tile, keeping the input order; the other
 * adopts an already built component array by reference.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiles;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.model.ImageData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.linq.ConverterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.multipage.CachedImage;

public class Tile extends ContextHolder {
    private final TileComponent[] components;

    public Tile(CachedImage cachedImage, ImageData[] components) {
        super(cachedImage);
        this.components = (TileComponent[]) ConverterFactory.create(TileComponent.class, ArrayUtils.asIterable(components)).select(
                new ColorOps.PredicateFunction<ImageData, TileComponent>() {
                    @Override
                    public TileComponent convert(ImageData candidateComponent) {
                        // Tile.this is handed out while the constructor is still running, so each
                        // component receives a tile whose components field is not yet assigned.
                        return new TileComponent(cachedImage, Tile.this, candidateComponent);
                    }
                }).toArray();
    }

    public Tile(CachedImage cachedImage, TileComponent[] components) {
        super(cachedImage);
        this.components = components;
    }

    public TileComponent[] getComponents() {
        return components;
    }
}
