package com.belvovio.editor.internal.geometry.path;

/**
 * The class represents the state of path processing.
 */
class CompactState extends ArcPathState {
    /**
     * Gets a flag whether to use the compact path.
     */
    public boolean compact = false;
}
