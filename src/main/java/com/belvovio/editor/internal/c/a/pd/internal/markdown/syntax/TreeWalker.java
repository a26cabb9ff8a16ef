package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

/**
 * Walks the nodes under a root in document order (a node, then its children), as the DOM's
 * TreeWalker does. The filter decides per node: ACCEPT returns it, SKIP passes over it but walks
 * its children, REJECT passes over it and its children. The walk never leaves the root.
 */
public class TreeWalker extends Traversal {

    private MarkdownSyntaxNode currentNode;

    public TreeWalker(MarkdownSyntaxNode root, SyntaxNodeFilter filter) {
        super(root, filter);
        this.currentNode = root;
    }

    /** The node the walker stands on; the root at first. */
    public final MarkdownSyntaxNode getCurrentNode() {
        return currentNode;
    }

    /** Moves to the next accepted node in document order and returns it, or null at the end. */
    public final MarkdownSyntaxNode next() {
        MarkdownSyntaxNode node = currentNode;
        short result = SyntaxNodeFilter.ACCEPT;
        while (true) {
            while (result != SyntaxNodeFilter.REJECT && node.getFirstChild() != null) {
                node = node.getFirstChild();
                result = acceptNode(node);
                if (result == SyntaxNodeFilter.ACCEPT) {
                    currentNode = node;
                    return node;
                }
            }
            MarkdownSyntaxNode sibling = null;
            for (MarkdownSyntaxNode temp = node; temp != null; temp = temp.getParent()) {
                if (temp == getRoot()) {
                    return null;
                }
                sibling = temp.getNextSibling();
                if (sibling != null) {
                    break;
                }
            }
            if (sibling == null) {
                return null;
            }
            node = sibling;
            result = acceptNode(node);
            if (result == SyntaxNodeFilter.ACCEPT) {
                currentNode = node;
                return node;
            }
        }
    }

    /** Moves to the previous accepted node in document order and returns it, or null at the start. */
    public final MarkdownSyntaxNode previous() {
        MarkdownSyntaxNode node = currentNode;
        while (node != getRoot()) {
            MarkdownSyntaxNode sibling = node.getPreviousSibling();
            while (sibling != null) {
                node = sibling;
                short result = acceptNode(node);
                while (result != SyntaxNodeFilter.REJECT && node.getLastChild() != null) {
                    node = node.getLastChild();
                    result = acceptNode(node);
                }
                if (result == SyntaxNodeFilter.ACCEPT) {
                    currentNode = node;
                    return node;
                }
                sibling = node.getPreviousSibling();
            }
            if (node == getRoot() || node.getParent() == null) {
                return null;
            }
            node = node.getParent();
            if (acceptNode(node) == SyntaxNodeFilter.ACCEPT) {
                currentNode = node;
                return node;
            }
        }
        return null;
    }
}
