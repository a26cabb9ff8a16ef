package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter;

/**
 * Base class of the nodes of a markdown syntax tree. A node belongs to a tree, has a parent, ordered children and
 * siblings, and trivia (whitespace, line ends) written before and after it. Writing a node writes its leading
 * trivia, its components (by default its children; tokens and leaves write their own text) and its trailing
 * trivia, so that a tree parsed from Markdown writes back the same text.
 */
public abstract class MarkdownSyntaxNode {
    private final MarkdownSyntaxTree tree;
    private final ChildrenBuilder children = new ChildrenBuilder();
    private final ChildNodeList<MarkdownSyntaxNode> leadingTrivia = new ChildNodeList<MarkdownSyntaxNode>();
    private final ChildNodeList<MarkdownSyntaxNode> trailingTrivia = new ChildNodeList<MarkdownSyntaxNode>();
    private MarkdownSyntaxNode parent;
    private MarkdownSyntaxNode previousSibling;
    private MarkdownSyntaxNode nextSibling;

    protected MarkdownSyntaxNode(MarkdownSyntaxTree tree) {
        this.tree = tree;
    }

    /** The tree this node belongs to. */
    public MarkdownSyntaxTree getTree() {
        return tree;
    }

    public MarkdownSyntaxNode getParent() {
        return parent;
    }

    public MarkdownSyntaxNode getParentNode() {
        return parent;
    }

    public MarkdownSyntaxNode getFirstChild() {
        return children.getCount() == 0 ? null : children.get(0);
    }

    public MarkdownSyntaxNode getLastChild() {
        return children.getCount() == 0 ? null : children.get(children.getCount() - 1);
    }

    public MarkdownSyntaxNode getNextSibling() {
        return nextSibling;
    }

    public MarkdownSyntaxNode getNext() {
        return nextSibling;
    }

    public MarkdownSyntaxNode getPreviousSibling() {
        return previousSibling;
    }

    /** The children of this node, in order. */
    public ChildrenBuilder getChildren() {
        return children;
    }

    public ChildNodeList getChildNodes() {
        return children;
    }

    /** The trivia written before this node. */
    public ChildNodeList<MarkdownSyntaxNode> getLeadingTrivia() {
        return leadingTrivia;
    }

    public ChildNodeList<MarkdownSyntaxNode> getPrecedingTrivia() {
        return leadingTrivia;
    }

    /** The trivia written after this node. */
    public ChildNodeList<MarkdownSyntaxNode> getTrailingTrivia() {
        return trailingTrivia;
    }

    /** Appends a node as the last child of this one. */
    public void appendChild(MarkdownSyntaxNode node) {
        children.add(node);
    }

    /** Removes a child of this node; a node that is not a child of this one is refused. */
    public void removeChild(MarkdownSyntaxNode node) {
        if (node == null || node.parent != this) {
            throw MarkdownException.notFound();
        }
        children.remove(node);
    }

    /** Checks that the node may be inserted as a child of this one. */
    protected final void validateChild(MarkdownSyntaxNode node) {
        preInsertionValidity(node);
    }

    /**
     * Checks that the node may be inserted as a child of this one: it may not be missing, nor this node, nor one of
     * its ancestors. Subclasses add the rules of their kind of node.
     */
    protected void preInsertionValidity(MarkdownSyntaxNode node) {
        if (node == null) {
            throw MarkdownException.invalidOperation();
        }
        for (MarkdownSyntaxNode n = this; n != null; n = n.parent) {
            if (n == node) {
                throw MarkdownException.invalidOperation();
            }
        }
    }

    /** Dispatches the visitor to the visit method for this kind of node. */
    public void accept(MarkdownSyntaxVisitor visitor) {
        visitor.visit(this);
    }

    /** Writes this node with its trivia. */
    public void writeTo(MarkdownWriter writer) {
        leadingTrivia.writeTo(writer);
        writeComponentsTo(writer);
        trailingTrivia.writeTo(writer);
    }

    /** Writes what this node is made of, without its own trivia: by default its children. */
    protected void writeComponentsTo(MarkdownWriter writer) {
        children.writeTo(writer);
    }

    /** Writes the Markdown text of this node to a text writer. */
    public void writeTextTo(BaseTextWriter writer) {
        MarkdownWriter markdownWriter = writer instanceof MarkdownWriter ? (MarkdownWriter) writer : new MarkdownWriter(writer);
        writeTo(markdownWriter);
        markdownWriter.flush();
    }

    /** A list that takes content nodes (a link's text, an image's alt content) as children of its owner. */
    public interface IContainer {
        void addChild(MarkdownSyntaxNode node);
    }

    /**
     * The children of a node. Inserting a node here makes it a child of the owner (after the owner's
     * preInsertionValidity check), taking it out of the list of its former parent; the sibling links follow the
     * order of the list.
     */
    public final class ChildrenBuilder extends ChildNodeList<MarkdownSyntaxNode> implements IContainer {
        ChildrenBuilder() {
        }

        @Override
        public void addChild(MarkdownSyntaxNode node) {
            add(node);
        }

        @Override
        protected void onInserting(int index, MarkdownSyntaxNode node) {
            preInsertionValidity(node);
            if (node.parent != null) {
                node.parent.children.remove(node);
            }
        }

        @Override
        protected void onInserted(int index, MarkdownSyntaxNode node) {
            node.parent = MarkdownSyntaxNode.this;
            node.previousSibling = index == 0 ? null : get(index - 1);
            node.nextSibling = index + 1 < getCount() ? get(index + 1) : null;
            if (node.previousSibling != null) {
                node.previousSibling.nextSibling = node;
            }
            if (node.nextSibling != null) {
                node.nextSibling.previousSibling = node;
            }
        }

        @Override
        protected void onRemoved(int index, MarkdownSyntaxNode node) {
            if (node.previousSibling != null) {
                node.previousSibling.nextSibling = node.nextSibling;
            }
            if (node.nextSibling != null) {
                node.nextSibling.previousSibling = node.previousSibling;
            }
            node.parent = null;
            node.previousSibling = null;
            node.nextSibling = null;
        }
    }
}
