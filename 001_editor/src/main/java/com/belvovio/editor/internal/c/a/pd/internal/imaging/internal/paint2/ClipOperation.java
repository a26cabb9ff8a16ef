/*
 * Clip operations build a clip path from a node, then use it to clip drawing and to size the node.
 * ContentOperation.processNode calls prepareClip first, which stores the path from the subclass's
 * createClipPath, and then calls resetBounds and applyOperation, which both read that stored path.
 * When the host node has a clip id that matches an entry in the loader's clip frames,
 * applyOperation also renders that frame's content under the clip path.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint2;

import com.belvovio.editor.internal.c.a.pd.internal.document4.Container2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.ComponentBase;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Frame;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.registry.FactoryMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdrpage.PageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdrpage.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.traversal.TraversalState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint.TextShapeBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;
import java.util.SortedMap;

public abstract class ClipOperation extends ContentOperation {
    /**
     * Replaced on every prepareClip call. Null means the node gave no usable path, and both
     * resetBounds and applyOperation then do nothing.
     */
    private PathShape clipPath;

    /**
     * Create cliping path
     *
     * @param node  host object of path
     */
    protected abstract PathShape createClipPath(Node2 node, PageLoader loader);

    /**
     * Must run before resetBounds and applyOperation for the same node, because both read only the
     * path stored here.
     */
    public final void prepareClip(Node2 node, PageLoader loader) {
        this.clipPath = this.createClipPath(node, loader);
    }

    /**
     * Apply clip path
     */
    @Override
    public void applyOperation(PageLoader loader, Node2 node) {
        if (this.clipPath == null) {
            return;
        }
        // The path goes to the builder before the clip frame's objects are drawn.
        loader.getBuilder().addPath(this.clipPath);
        this.applyClipToObjects((ComponentBase) node, loader);
    }

    /**
     * Set the bounds in pixels from the clip path
     *
     * @param c            drawable object
     */
    @Override
    public void resetBounds(ComponentBase c, PageLoader loader) {
        if (this.clipPath == null) {
            return;
        }
        c.setBoundsInPixels(TextShapeBuilder.getPathBounds(this.clipPath));
    }

    private void applyClipToObjects(ComponentBase hostObject, PageLoader loader) {
        PathShape path = this.clipPath;
        // A clip id of 0 means no clip frame is linked, and ids missing from the loader's clip
        // frames are skipped as well.
        if (hostObject.getClipId() != 0) {
            SortedMap clipFrames = loader.getClipFrames();
            if (clipFrames.containsKey(hostObject.getClipId())) {
                TextBuilder2 row = loader.getBuilder();
                // Clears the base transform so the clipped frame content is placed only by the
                // builder's current transform.
                row.setBaseTransform(((Matrix2) null));
                row.setClipPath(path);
                Iterator<Node2> frames = ((Frame) clipFrames.get(hostObject.getClipId())).getChildren().iterator();
                try {
                    while (frames.hasNext()) {
                        Node2 node = (Node2) frames.next();
                        Container2 parent = node.getParent();
                        // The factory is looked up for each child's parent, not for the child, and
                        // that parent is processed.
                        ContentOperation operation = FactoryMap.getFactory(parent);
                        TraversalState ts = new TraversalState();
                        // A fresh recursive traversal state makes processNode enter child
                        // containers even when they are locked.
                        ts.setRecursive(true);
                        operation.processNode(loader, parent, ts);
                    }
                } finally {
                    // Disposes the iterator if it supports disposal, even when processing throws.
                    if (TypeHelper.isInstance(frames, Disposable.class)) {
                        ((Disposable) frames).dispose();
                    }
                }

                // Flushes once, after every child of the clip frame has been processed under the
                // clip path.
                row.flush();
            }
        }
    }
}
