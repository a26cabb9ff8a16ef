package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

/**
 * A markdown syntax tree: the root node of a parsed Markdown document. Its children are the top-level blocks; every
 * node of the tree is created for it by its factory.
 */
public class MarkdownSyntaxTree extends MarkdownSyntaxNode {
    private final MarkdownSyntaxFactory factory;

    /** Creates an empty tree. */
    public MarkdownSyntaxTree() {
        super(null);
        this.factory = new MarkdownSyntaxFactory(this);
    }

    /** The tree is its own tree. */
    @Override
    public MarkdownSyntaxTree getTree() {
        return this;
    }

    /** The factory that creates the nodes of this tree. */
    public MarkdownSyntaxFactory getFactory() {
        return factory;
    }

    /** Appends a top-level block. */
    public void add(MarkdownSyntaxNode block) {
        appendChild(block);
    }

    /** Appends a closed top-level block. */
    public void attach(MarkdownSyntaxNode block) {
        appendChild(block);
    }

    /** Creates an iterator over the nodes of the tree that the filter accepts, in document order. */
    public NodeIterator createNodeIterator(SyntaxNodeFilter filter) {
        return new NodeIterator(this, filter);
    }

    /** Creates a walker over the nodes under the root that the filter accepts, in document order. */
    public TreeWalker createWalker(MarkdownSyntaxNode root, SyntaxNodeFilter filter) {
        return new TreeWalker(root, filter);
    }

    @Override
    public void accept(MarkdownSyntaxVisitor visitor) {
        visitor.visit(this);
    }
}
