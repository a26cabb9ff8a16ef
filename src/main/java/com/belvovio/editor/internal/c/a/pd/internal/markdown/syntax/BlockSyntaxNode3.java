package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

/**
 * Base class of the container blocks of a markdown syntax tree (block quotes, lists, list items): blocks whose
 * children are blocks in turn.
 */
public abstract class BlockSyntaxNode3 extends BlockSyntaxNode2 {
    protected BlockSyntaxNode3(MarkdownSyntaxTree tree) {
        super(tree);
    }

    /** Appends a closed block as the last child of this container. */
    public void attach(MarkdownSyntaxNode block) {
        appendChild(block);
    }
}
