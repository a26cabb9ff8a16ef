package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

/**
 * An inline node whose content is a run of inline children, such as the text of a link or of its label; the
 * base of the inline nodes that hold content between delimiters (emphasis, code spans, link destinations and titles).
 */
public class InlineContainerSyntaxNode extends InlineSyntaxNode {
    protected InlineContainerSyntaxNode(MarkdownSyntaxTree tree) {
        super(tree);
    }

    /** Creates an empty inline container in the tree. */
    public static InlineContainerSyntaxNode createInstance(MarkdownSyntaxTree tree) {
        return new InlineContainerSyntaxNode(tree);
    }

    @Override
    public void accept(MarkdownSyntaxVisitor visitor) {
        visitor.visit(this);
    }
}
