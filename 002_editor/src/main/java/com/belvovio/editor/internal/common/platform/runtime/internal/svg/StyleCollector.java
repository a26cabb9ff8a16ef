/*
 * Flattens the shape nodes under this collector into a single PathData and wraps it in a
 * PathResult. build starts the recursive collect at each direct child and reuses the cached result
 * while the dirty flag stays false.
 */
package com.belvovio.editor.internal.common.platform.runtime.internal.svg;

import com.belvovio.editor.internal.common.platform.runtime.internal.shapes.ShapeNode;
import com.belvovio.editor.internal.c.a.i.internal.nC.PathResult;
import com.belvovio.editor.internal.common.platform.runtime.internal.paths.PathData;
import com.belvovio.editor.internal.common.platform.runtime.internal.paths.PathEntry;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;

import java.util.Iterator;

/**
 * Internal style collector
 */
public class StyleCollector extends ShapeNode {

    /**
     * Set in the constructor so the first build always collects; cleared after each rebuild.
     */
    private boolean dirty;
    private PathData cached;
    private final int depth = 0;
    private final PathData root;

    /**
     * @return Subtree level
     */
    @Override
    public int getDepth() {
        return depth;
    }

    /**
     * @return Root path data node
     */
    @Override
    public PathData getRoot() {
        return root;
    }

    /**
     * Creates new instance of style collector
     */
    public StyleCollector() {
        dirty = true;
        cached = null;
        root = new PathData();
    }


    private void collect(ShapeNode node, PathData parent) {

        if (node == null) {
            return;
        }

        if (node.getRoot() != null) {
            // Depth 0 gives mode 1 and any other depth gives mode 0. The mode is set on the shared
            // target, so the last visited node that has a root decides it.
            parent.setMode(node.getDepth() == 0 ? 1 : 0);

            PathData data = node.getRoot();

            // Only the values of the key-value pairs are added, and they go into the node's own
            // root, which is changed in place.
            if (node.entries != null) {
                Iterator iterator = node.entries.iterator();
                while (iterator.hasNext()) {
                    data.addEntry((PathEntry) ((KeyValuePair) iterator.next()).getValue());
                }
            }

            parent.addPath(data, false);
        }

        // Children are visited even when the node has no root, so descendants at every depth are
        // added flat to the same parent.
        for (ShapeNode child : node.children.getItems()) {
            collect(child, parent);
        }
    }


    /**
     * Builds a flat path data structure from all child nodes
     *
     * @param data Not used
     * @return PathData result
     */
    public PathResult build(ShapeNode data) {
        // Rebuilds into a new PathData when nothing is cached or the flag is set; otherwise the
        // earlier PathData is wrapped again.
        if (this.cached == null || this.dirty) {
            this.cached = new PathData();
            for (ShapeNode child : this.children.getItems()) {
                collect(child, cached);
            }

            this.dirty = false;
        }
        return new PathResult(cached);
    }
}
