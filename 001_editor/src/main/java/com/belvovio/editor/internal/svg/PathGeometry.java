package com.belvovio.editor.internal.svg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.vendor.common.runtime.internal.drawing3.Transform;
import com.belvovio.editor.internal.svg.element.SvgNode;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;

import java.util.Iterator;

public class PathGeometry extends SvgNode {

    /**
     * Starts dirty so the first call builds the cache.
     */
    private boolean dirty = true;
    private GraphicsPath2 cached = null;
    private final int depth = 0;
    private final GraphicsPath2 path = new GraphicsPath2();

    /** Returns the fill rule of this element; always non-zero. */
    @Override
    public int getLength() {
        // 0 is FillRule.NON_ZERO, which collectPaths maps to fill mode 1.
        return 0;
    }

    /** Returns a path of this element. */
    @Override
    public GraphicsPath2 getCanvas() {
        return this.path;
    }


    /**
     * Appends the node's path before its children, depth first. Fill mode is set on the shared
     * target for every node with a path, so the last such node decides it for the whole region.
     */
    private void collectPaths(SvgNode node, GraphicsPath2 target) {
        if (node == null)
            return;

        // Add path of this node which has been transformed.
        if (node.getCanvas() != null) {
            // Map the node's fill rule to the fill mode of the target path.
            target.setFillMode((node.getLength() == 0) ? 1 : 0);
            GraphicsPath2 nodePath = node.getCanvas();

            if (node.resources != null){
                Iterator iterator = node.resources.iterator();
                while (iterator.hasNext()) {
                    // Entry values must be Transform instances or the cast throws
                    // ClassCastException; they are applied in iteration order.
                    Transform transform = (Transform) ((KeyValuePair) iterator.next()).getValue();
                    nodePath.transform(transform);
                }
            }
            target.addPath(nodePath, false);
        }

        // Collect paths of children of this node (clip-path can have children).
        for (SvgNode childNode : node.children.getChildren())
            collectPaths(childNode, target);
    }

    /** Returns a clip region built from the paths of the children, rebuilding the cached path when needed. */
    public Region2 parseStyleAttribute(SvgNode node) {

        if (cached == null || dirty) {
            // A fresh path, so a rebuild never appends to earlier results.
            cached = new GraphicsPath2();

            // Collect paths of children (clip-path can have children).
            for (SvgNode childNode : this.children.getChildren())
                collectPaths(childNode, cached);
            // Cleared only after collection completes, so a child that throws leaves the cache to
            // be rebuilt on the next call.
            dirty = false;
        }

        // Each call returns a new region over the same cached path.
        return new Region2(cached);
    }

}
