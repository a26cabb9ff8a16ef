package com.belvovio.editor.internal.support.internal;

import java.util.ArrayList;

/** The outline of a render-tree shape (ShapeNode): its paths, in drawing order. */
public final class NodeGeometry {
    private final ArrayList<Path2> paths = new ArrayList<Path2>();

    public ArrayList<Path2> getPaths() {
        return this.paths;
    }

    // Callers name the paths also as the items.
    public ArrayList<Path2> getItems() {
        return this.paths;
    }

    /** Walks each path in turn (Path2.accept). */
    public void accept(INodeVisitor visitor) throws Exception {
        for (Path2 path : this.paths) {
            path.accept(visitor);
        }
    }

    NodeGeometry copy() {
        NodeGeometry result = new NodeGeometry();
        for (Path2 path : this.paths) {
            result.paths.add(path.deepCopy());
        }
        return result;
    }
}
