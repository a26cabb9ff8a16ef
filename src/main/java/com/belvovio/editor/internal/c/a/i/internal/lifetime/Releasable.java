package com.belvovio.editor.internal.c.a.i.internal.lifetime;

/**
 * Something held until its owner is done with it; release gives it back.
 */
public interface Releasable {
    void release();
}
