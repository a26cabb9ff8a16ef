package com.belvovio.editor.internal.geometry.path;

import com.belvovio.editor.internal.c.a.e.internal.drawing.PathBrush;

/**
 * The class represents the state of path processing.
 */
class CompactState extends ArcPathState {
    /**
     * Gets a flag whether to use the compact path.
     */
    public boolean compact = false;

    /**
     * The brush whose stroke path was rotated to the arc angle.
     */
    public PathBrush savedBrush;
}
