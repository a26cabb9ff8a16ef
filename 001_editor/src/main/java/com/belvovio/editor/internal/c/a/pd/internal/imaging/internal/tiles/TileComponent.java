/*
 * One image plane of a tile: pairs an ImageData with the Tile that owns it and with the
 * CachedImage context, all fixed at construction, so a component can reach its siblings through
 * getParent.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiles;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.model.ImageData;
import com.belvovio.editor.internal.c.a.pd.internal.multipage.CachedImage;

public class TileComponent extends ContextHolder {
    private final Tile parent;
    private final ImageData image;

    public TileComponent(CachedImage cachedImage, Tile parent, ImageData image) {
        super(cachedImage);
        this.image = image;
        this.parent = parent;
    }

    public Tile getParent() {
        return parent;
    }

    public ImageData getImage() {
        return image;
    }
}
