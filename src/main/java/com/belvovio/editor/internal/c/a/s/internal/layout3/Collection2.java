/*
 * Pairs a Chunk with its own integer count; the two fields are set separately and nothing here
 * keeps count in step with the chunk.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout3;

public final class Collection2 extends Node2 {
    private Chunk chunk;
    private int count;

    public final Chunk getChunk() {
        return chunk;
    }

    public final void setChunk(Chunk value) {
        chunk = value;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int value) {
        count = value;
    }
}
