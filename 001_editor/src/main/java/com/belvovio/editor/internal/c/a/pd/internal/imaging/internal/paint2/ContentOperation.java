/*
 * Base class for the per-node rendering steps, which walk the document tree. processNode sets each
 * drawable node's pixel bounds and soft-mask brush, then calls applyOperation. It then recurses
 * into the children, using the operation the factory map gives for each child, and finally calls
 * finishOperation. Because of this order, any state that applyOperation puts on the loader's
 * builder is in force while the children are drawn and can be undone in finishOperation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.document4.ComponentBase;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Container2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PathConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.registry.FactoryMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdrpage.PageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdrpage.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.traversal.TraversalState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint.ShadingFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public abstract class ContentOperation {
    /**
     * Process next record
     */
    public void processNode(PageLoader loader, Node2 node, TraversalState traversal) {
        ComponentBase cluster = TypeHelper.castTo(node, ComponentBase.class);
        if (cluster != null) {
            // A clip operation must build its path before resetBounds runs, because
            // ClipOperation.resetBounds takes the node's bounds from that path.
            if (TypeHelper.isOfType(this, ClipOperation.class)) {
                ClipOperation clipOperation = (ClipOperation) this;
                clipOperation.prepareClip(node, loader);
            }
            this.resetBounds(cluster, loader);
            TextBuilder2 textBuilder = loader.getBuilder();
            if (loader.getSoftMask() != null) {
                RectangleF2 cluseterRect2 = PathConverter.toRectangleF(textBuilder.getTransform().transform(PathConverter.fromRectangleF(cluster.getBoundsInPixels())));
                textBuilder.setBrush(ShadingFactory.createShading(loader.getSoftMask(), cluseterRect2, textBuilder.getTransform()));
            } else {
                textBuilder.setBrush(((Brush2) null));
            }
        }
        Container2 nodeContainer = TypeHelper.castTo(node, Container2.class);
        if (nodeContainer != null) {
            // A locked container is applied, and later entered, only during a recursive traversal,
            // such as the one a clip frame starts. Nodes that are not containers are always
            // applied.
            if (!nodeContainer.isLocked() || traversal.isRecursive()) {
                this.applyOperation(loader, node);
            }
        } else {
            this.applyOperation(loader, node);
        }
        if (nodeContainer != null && (!nodeContainer.isLocked() || traversal.isRecursive())) {
            ObjectList children = nodeContainer.getChildren();
            int childCount = children.size();
            // Children without a registered operation are skipped, but the walk still goes on to
            // their siblings.
            for (int i = 0; i < childCount; i++) {
                Node2 childNode = (Node2) children.get_Item(i);
                ContentOperation childOperation = FactoryMap.getFactory(childNode);
                if (childOperation != null) {
                    childOperation.processNode(loader, childNode, traversal);
                }
            }
        }
        // Runs for every node, even a locked container whose applyOperation and children were
        // skipped.
        this.finishOperation(loader, node);
    }

    /**
     * Process next record
     */
    public abstract void applyOperation(PageLoader loader, Node2 node);

    /**
     * Clean resources used for rendering
     */
    public abstract void finishOperation(PageLoader loader, Node2 node);

    /**
     * Set the bounds in pixels from the size of the object
     *
     * @param c            drawable object
     */
    public void resetBounds(ComponentBase c, PageLoader loader) {
        // The height is negated, so a node 10 by 20 in size gets bounds (0, 0, px(10), -px(20)),
        // where px is pointsToPixels.
        RectangleF2 cs = new RectangleF2(0.0f, 0.0f, ShadingFactory.pointsToPixels(c.getWidth()), -ShadingFactory.pointsToPixels(c.getHeight()));
        c.setBoundsInPixels(cs);
    }
}
