package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DxfEntityContext;

/**
 * Owns a stream container for a while and gives it up on release: the container is disposed,
 * which also disposes its stream when the container was made to do so.
 */
public class StreamReleaser {
    private DxfEntityContext container;

    public StreamReleaser(DxfEntityContext container) {
        this.container = container;
    }

    /** Disposes the container once; later calls do nothing. */
    public void release() {
        if (container != null) {
            container.dispose();
            container = null;
        }
    }
}
