/*
 * Accumulates DrawingElement objects in insertion order; add is the only way to change the list
 * the class owns.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

final class PathCollection {
    private final List<DrawingElement> paths;

    public PathCollection() {
        this.paths = new List<>();
    }

    void add(DrawingElement path) {
        this.paths.addItem(path);
    }
}
