/*
 * Holds mutable page settings, a GlyphPositionList and a current GlyphBox. Apart from swapCurrent,
 * every accessor is a plain get or set with no validation.
 */
package com.belvovio.editor.internal.c.a.s.internal.font;

public class GlyphPageCache {
    private int pageSize;
    private int pageCount;
    private int pageOffset;
    private int stride;
    private GlyphBox current;
    private final GlyphPositionList lru;

    public GlyphPageCache(int scale) {
        // The list is sized from float division, so a scale of 4 gives 256.0f.
        this.lru = new GlyphPositionList(1024.0f / scale);
    }

    public final int getPageSize() {
        return this.pageSize;
    }

    public final void setPageSize(int value) {
        this.pageSize = value;
    }

    public final int getPageCount() {
        return this.pageCount;
    }

    public final void setPageCount(int value) {
        this.pageCount = value;
    }

    public final int getPageOffset() {
        return this.pageOffset;
    }

    public final void setPageOffset(int value) {
        this.pageOffset = value;
    }

    public final int getStride() {
        return this.stride;
    }

    public final void setStride(int value) {
        this.stride = value;
    }

    public final GlyphPositionList getLru() {
        return this.lru;
    }

    public final GlyphBox getCurrent() {
        return this.current;
    }

    public final void setCurrent(GlyphBox value) {
        this.current = value;
    }

    /**
     * Returns the previous box. A null argument leaves the current box unchanged; a non-null one
     * becomes current and is marked loaded.
     */
    public final GlyphBox swapCurrent(GlyphBox newCurrent) {
        GlyphBox old = this.current;
        if (newCurrent != null) {
            this.current = newCurrent;
            this.current.setLoaded(true);
        }
        return old;
    }
}
