/*
 * Node processor that returns null for a node that should be dropped. Otherwise it returns the
 * node and, when enterElements is true, walks composite nodes depth first and removes each
 * descendant that should be dropped. A node is dropped when its type is skipped, or when it is a
 * shape whose topmost enclosing shape is not inline.
 */
package com.belvovio.editor.internal.layout4;

/// Node processor that drops non-inline shapes and skipped node types.
final class ShapeNodeCleaner implements NodeProcessor {
    
    /**
     * When true, node types 19, 20, 33 and 34 are kept. Otherwise they are removed along with the
     * types NodeTypeChecker ignores.
     */
    private boolean keepMarkers;
    
    ShapeNodeCleaner(boolean keepMarkers) {
        this.keepMarkers = keepMarkers;
    }
    
    
    @Override
    public final Node processNode(Node root, Node node, boolean enterElements, NodePairComparer context) {
        return cleanNode(node, enterElements);
    }
    
    private Node cleanNode(Node node, boolean enterElements) {
        if (isRemovable(node))
            return null;

        if (enterElements && node.isComposite()) {
            CompositeNode parent = (CompositeNode) node;
            Node child = parent.getFirstChild();
            while (child != null) {
                Node currentChild = child;
                // The next sibling is read before the current child may be removed, so the walk
                // continues past it.
                child = child.getNextSibling();

                // Children are always entered recursively, so removable nodes at any depth are
                // found.
                if (cleanNode(currentChild, true) == null) {
                    currentChild.remove();
                }
            }
        }
        return node;
    }
    
    private boolean isRemovable(Node n) {
        if (isSkippedNodeType(n.getNodeType())) return true;

        if (!(n instanceof ShapeBase)) return false;

        //Looking for the top shape node.
        Node parent = n;
        // Climbs while the parent is still a ShapeBase. A child shape inside an inline group is
        // judged by the group and kept, even if the child itself is not inline.
        while (parent.getParentNode() != null && parent.getParentNode() instanceof ShapeBase)
            parent = parent.getParentNode();

        if (!((ShapeBase) parent).isInline()) return true;

        return false;
    }
    
    private boolean isSkippedNodeType(int nodeType) {
        switch (nodeType) {
        case 19:
        case 20:
        case 33:
        case 34:
            return !keepMarkers;
        default:
            break;
        }
        return NodeTypeChecker.isIgnoredNodeType(nodeType);
    }
}
