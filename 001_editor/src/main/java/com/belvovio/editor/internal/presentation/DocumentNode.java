package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * Base class for a document tree node.
 */
abstract class DocumentNode {
    /**
     * Both links are fixed at construction; children come from the subclass through getChildren.
     */
    private final ShapeSynchronizer data;
    private final DocumentNode parent;

    /**
     * Gets parent node.
     *
     * @return {@link DocumentNode}.
     */
    public DocumentNode getParent() {
        return parent;
    }

    /**
     * Initializes a new instance of the DocumentNode class.
     *
     * @param parent Parent node.
     * @param data   Node data.
     */
    protected DocumentNode(DocumentNode parent, ShapeSynchronizer data) {
        this.parent = parent;
        this.data = data;
    }

    /**
     * Gets element node data.
     *
     * @return {@link ShapeSynchronizer} instance.
     */
    public final ShapeSynchronizer getData() {
        return data;
    }

    /**
     * Gets node type.
     *
     * @return The integer value node describes
     */
    public final int getType() {
        return data.getShapeTypeCode();
    }

    /**
     * Gets name of node.
     *
     * @return The string value that contains name of node.
     */
    public final String getName() {
        return data.getTextValue();
    }

    /**
     * Gets node depth from root node. Root node has depth equals 0.
     *
     * @return The integer value node depth.
     */
    public final int getDepth() {
        // The root has depth 0; for example, a child of a child of the root has depth 2.
        if (parent == null) {
            return 0;
        }

        DocumentNode p = parent;
        int result = 1;
        while (p.parent != null) {
            p = p.getParent();
            result++;
        }
        return result;
    }

    /**
     * Gets one-based index of node in parent's child list.
     *
     * @return The integer value of node index.
     */
    public final int getIndex() {
        // Indexes are one-based and the root reports 1. Lookup is by reference, and a node missing
        // from its parent's list throws.
        if (parent == null) {
            return 1;
        }
        List<DocumentNode> collection = parent.getChildren();
        for (int i = 0; i < collection.size(); ++i) {
            if (collection.get_Item(i) == this) {
                return i + 1;
            }
        }

        throw new InvalidOperationException("Invalid state of node. Node are not attached to parent");
    }

    protected abstract List<DocumentNode> getChildren();

    /**
     * Gets value previous sibling node.
     *
     * @return {@link DocumentNode} instance of previous sibling node or <code>null</code> if there is none
     */
    public final DocumentNode getPreviousSibling() {
        if (getParent() != null) {
            List<DocumentNode> collection = parent.getChildren();
            for (int i = 0; i < collection.size(); ++i) {
                // The first child never has a previous sibling, so index 0 is skipped and null is
                // returned for it.
                if (i == 0) {
                    continue;
                }
                if (collection.get_Item(i) == this) {
                    return collection.get_Item(i - 1);
                }
            }
        }

        return null;
    }

    /**
     * Gets next sibling node.
     *
     * @return {@link DocumentNode} instance of next sibling node or <code>null</code> if there is none
     */
    public final DocumentNode getNextSibling() {
        if (getParent() != null) {
            List<DocumentNode> collection = parent.getChildren();
            for (int i = 0; i < collection.size(); ++i) {
                // The last child is skipped, so it yields null.
                if (i == (collection.size() - 1)) {
                    continue;
                }
                if (collection.get_Item(i) == this) {
                    return collection.get_Item(i + 1);
                }
            }
        }

        return null;
    }

    /**
     * For each child of type 1 or 2, adds a record linking this node, the child and the child's
     * neighbours, then recurses into that child if it has children.
     */
    public void collectRules(ListItemCollection items) {
        List<DocumentNode> children = getChildren();
        for (int i = 0; i < children.size(); i++) {
            DocumentNode x = children.get_Item(i);
            if ((x.getType() == 1) || (x.getType() == 2)) {
                DocumentNode previousNode = children.get_Item(i - 1);
                DocumentNode nextNode = children.get_Item(i + 1);
                ShapeRecord record = new ShapeRecord(1);
                record.updateHorizontalCount(data, items);
                record.updateVerticalCount(x.data, items);
                record.setAnchorX(previousNode.data);
                record.setAnchorY(nextNode.data);
                items.addItem(record);

                if (x.getChildren().size() > 0) {
                    x.collectRules(items);
                }
            }
        }
    }

    public final void visit(SmartArtNodeCollection nodes) {
        // Pre-order: this node's data is added before any of its descendants.
        nodes.addNode(data);
        Iterator<DocumentNode> enumerator = getChildren().iterator();
        try {
            while (enumerator.hasNext()) {
                DocumentNode node = enumerator.next();
                node.visit(nodes);
            }
        }
        finally {
            if (TypeHelper.isDisposableIterator(enumerator, IDisposable.class)) {
                ((IDisposable) enumerator).dispose();
            }
        }
    }
}
