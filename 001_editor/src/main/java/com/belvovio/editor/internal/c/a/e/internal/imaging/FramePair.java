package com.belvovio.editor.internal.c.a.e.internal.imaging;

import com.belvovio.editor.internal.c.a.e.internal.rendering.ArgbColor2;

public final class FramePair {
    private ArgbColor2 primary;
    private ArgbColor2 secondary;

    /**
     * Both getters return duplicates, so changing a result leaves this pair unchanged.
     */
    public ArgbColor2 getPrimary() {
        return primary.duplicate();
    }

    public ArgbColor2 getSecondary() {
        return secondary.duplicate();
    }
}
