package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * Holds the one pen a font program runner is created with.
 */
class HintList {
    private PenState current = new PenState();

    /**
     * Returns the live pen, not a copy.
     */
    public PenState getCurrent() {
        return current;
    }
}
