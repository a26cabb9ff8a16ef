package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

/**
 * Base class of the list item markers of a markdown syntax tree (a bullet such as "-" or an ordered marker such as
 * "1."), which a list item holds apart from its children.
 */
public abstract class SyntaxNode extends MarkdownSyntaxNode {
    protected SyntaxNode(MarkdownSyntaxTree tree) {
        super(tree);
    }
}
