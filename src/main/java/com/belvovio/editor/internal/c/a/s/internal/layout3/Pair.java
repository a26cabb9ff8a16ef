package com.belvovio.editor.internal.c.a.s.internal.layout3;

/**
 * <summary>
 * Class describes a pair of a path and a holder.
 * </summary>
 */
public class Pair extends LayoutElement {
    /**
     * Both members are held by reference and may be null. Neither setter copies or validates, so
     * the same path or holder may be shared by several pairs.
     */
    private IndexedRef path;
    private Holder holder;

    /// <summary>
    /// Gets the path.
    /// </summary>
    public final IndexedRef getPath() {
        return this.path;
    }

    /// <summary>
    /// Sets the path.
    /// </summary>
    public final void setPath(IndexedRef value) {
        this.path = value;
    }

    /// <summary>
    /// Gets the holder.
    /// </summary>
    public final Holder getHolder() {
        return this.holder;
    }

    /// <summary>
    /// Sets the holder.
    /// </summary>
    public final void setHolder(Holder value) {
        this.holder = value;
    }
}
