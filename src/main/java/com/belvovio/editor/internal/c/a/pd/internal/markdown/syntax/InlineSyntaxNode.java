package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

/**
 * Base class of the inline nodes of a markdown syntax tree (text, emphasis, code spans, links, images, breaks...):
 * the nodes a leaf block such as a paragraph or a heading takes as children.
 */
public abstract class InlineSyntaxNode extends MarkdownSyntaxNode {
    protected InlineSyntaxNode(MarkdownSyntaxTree tree) {
        super(tree);
    }
}
