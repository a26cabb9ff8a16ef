package com.belvovio.editor.internal.c.a.s.internal.layout3;

/**
 * <summary>
 * Holds a chunk of data.
 * </summary>
 */
public class Holder extends LayoutElement {
    private int flags;
    private Chunk chunk;

    /**
     * <summary>
     * Posts the flags.
     * </summary>
     */
    public final void setFlags(int value) {
        // Flags are stored as given. The chunk is held by reference, so padding that its size()
        // replaces shows through here.
        flags = value;
    }

    /**
     * <summary>
     * Gets the chunk.
     * </summary>
     */
    public final Chunk getChunk() {
        return this.chunk;
    }

    /**
     * <summary>
     * Sets the chunk.
     * </summary>
     */
    public final void setChunk(Chunk value) {
        this.chunk = value;
    }
}
