package com.belvovio.editor.internal.c.a.i.internal.lifetime;

/**
 * Holds one Releasable for its owner and releases it at most once: a second release does
 * nothing.
 */
public class StreamAdapter {
    private Releasable target;

    public StreamAdapter(Releasable target) {
        this.target = target;
    }

    public void release() {
        Releasable t = this.target;
        this.target = null;
        if (t != null) {
            t.release();
        }
    }
}
