package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.extensions3.ShortCodeParameterSyntaxNode;

/**
 * Visits the nodes of a markdown syntax tree. Each node's accept calls the visit overload of its own type, which
 * hands on to the visitXxx method of that kind of node; a subclass overrides the visitXxx methods it needs (and calls
 * the base method to go on into the children). By default every method visits the node's children in order, so a
 * visitor given the tree reaches every node. Nodes without a method of their own go to visitNode.
 */
public class MarkdownSyntaxVisitor {
    public MarkdownSyntaxVisitor() {
    }

    /** Visits a node of a kind without a method of its own: its children. */
    public void visit(MarkdownSyntaxNode node) {
        visitNode(node);
    }

    /** Visits the children of the node, in order. */
    public void visitNode(MarkdownSyntaxNode node) {
        MarkdownSyntaxNode child = node.getFirstChild();
        while (child != null) {
            MarkdownSyntaxNode next = child.getNextSibling();
            child.accept(this);
            child = next;
        }
    }

    /** Visits a whole tree: its top-level blocks. */
    public void visit(MarkdownSyntaxTree tree) {
        visitNode(tree);
    }

    public void visit(ParagraphNode node) {
        visitParagraph(node);
    }

    /** Visits a paragraph: by default its children. */
    public void visitParagraph(ParagraphNode node) {
        visitNode(node);
    }

    public void visit(AtxHeadingSyntaxNode node) {
        visitAtxHeading(node);
    }

    /** Visits a ATX heading: by default its children. */
    public void visitAtxHeading(AtxHeadingSyntaxNode node) {
        visitNode(node);
    }

    public void visit(SetextHeadingSyntaxNode node) {
        visitSetextHeading(node);
    }

    /** Visits a setext heading: by default its children. */
    public void visitSetextHeading(SetextHeadingSyntaxNode node) {
        visitNode(node);
    }

    public void visit(ThematicBreakSyntaxNode node) {
        visitThematicBreak(node);
    }

    /** Visits a thematic break: by default its children. */
    public void visitThematicBreak(ThematicBreakSyntaxNode node) {
        visitNode(node);
    }

    public void visit(BlockQuoteSyntaxNode node) {
        visitBlockQuote(node);
    }

    /** Visits a block quote: by default its children. */
    public void visitBlockQuote(BlockQuoteSyntaxNode node) {
        visitNode(node);
    }

    public void visit(OrderedListNode node) {
        visitOrderedList(node);
    }

    /** Visits a ordered list: by default its children. */
    public void visitOrderedList(OrderedListNode node) {
        visitNode(node);
    }

    public void visit(UnorderedListSyntaxNode node) {
        visitUnorderedList(node);
    }

    /** Visits a bullet list: by default its children. */
    public void visitUnorderedList(UnorderedListSyntaxNode node) {
        visitNode(node);
    }

    public void visit(ListItemSyntaxNode node) {
        visitListItem(node);
    }

    /** Visits a list item: by default its children. */
    public void visitListItem(ListItemSyntaxNode node) {
        visitNode(node);
    }

    public void visit(IndentedCodeBlockSyntaxNode node) {
        visitIndentedCodeBlock(node);
    }

    /** Visits a indented code block: by default its children. */
    public void visitIndentedCodeBlock(IndentedCodeBlockSyntaxNode node) {
        visitNode(node);
    }

    public void visit(FencedCodeBlockSyntaxNode node) {
        visitFencedCodeBlock(node);
    }

    /** Visits a fenced code block: by default its children. */
    public void visitFencedCodeBlock(FencedCodeBlockSyntaxNode node) {
        visitNode(node);
    }

    public void visit(HtmlFragmentSyntax node) {
        visitHtml(node);
    }

    /** Visits a HTML fragment: by default its children. */
    public void visitHtml(HtmlFragmentSyntax node) {
        visitNode(node);
    }

    public void visit(TableSyntaxNode node) {
        visitTable(node);
    }

    /** Visits a table: by default its children. */
    public void visitTable(TableSyntaxNode node) {
        visitNode(node);
    }

    public void visit(TextSyntaxNode node) {
        visitText(node);
    }

    /** Visits a text run: by default its children. */
    public void visitText(TextSyntaxNode node) {
        visitNode(node);
    }

    public void visit(WhitespaceSyntaxNode node) {
        visitWhitespace(node);
    }

    /** Visits a whitespace run: by default its children. */
    public void visitWhitespace(WhitespaceSyntaxNode node) {
        visitNode(node);
    }

    public void visit(EscapedCharacterSyntaxNode node) {
        visitEscapedCharacter(node);
    }

    /** Visits a backslash-escaped character: by default its children. */
    public void visitEscapedCharacter(EscapedCharacterSyntaxNode node) {
        visitNode(node);
    }

    public void visit(CharacterReferenceSyntaxNode node) {
        visitCharacterReference(node);
    }

    /** Visits a character reference: by default its children. */
    public void visitCharacterReference(CharacterReferenceSyntaxNode node) {
        visitNode(node);
    }

    public void visit(SoftBreakSyntaxNode node) {
        visitSoftLineBreak(node);
    }

    /** Visits a soft line break: by default its children. */
    public void visitSoftLineBreak(SoftBreakSyntaxNode node) {
        visitNode(node);
    }

    public void visit(HardBreakSyntaxNode node) {
        visitHardLineBreak(node);
    }

    /** Visits a hard line break: by default its children. */
    public void visitHardLineBreak(HardBreakSyntaxNode node) {
        visitNode(node);
    }

    public void visit(EmphasisSyntaxNode node) {
        visitEmphasis(node);
    }

    /** Visits a emphasis: by default its children. */
    public void visitEmphasis(EmphasisSyntaxNode node) {
        visitNode(node);
    }

    public void visit(CodeSpanSyntaxNode node) {
        visitCodeSpan(node);
    }

    /** Visits a code span: by default its children. */
    public void visitCodeSpan(CodeSpanSyntaxNode node) {
        visitNode(node);
    }

    public void visit(InlineLinkSyntaxNode node) {
        visitLink(node);
    }

    /** Visits a inline link: by default its children. */
    public void visitLink(InlineLinkSyntaxNode node) {
        visitNode(node);
    }

    public void visit(ReferenceLinkSyntaxNode node) {
        visitReferenceLink(node);
    }

    /** Visits a reference link: by default its children. */
    public void visitReferenceLink(ReferenceLinkSyntaxNode node) {
        visitNode(node);
    }

    public void visit(InlineImageSyntaxNode node) {
        visitImage(node);
    }

    /** Visits a inline image: by default its children. */
    public void visitImage(InlineImageSyntaxNode node) {
        visitNode(node);
    }

    public void visit(ReferenceImageSyntaxNode node) {
        visitReferenceImage(node);
    }

    /** Visits a reference image: by default its children. */
    public void visitReferenceImage(ReferenceImageSyntaxNode node) {
        visitNode(node);
    }

    public void visit(AutoLinkSyntaxNode node) {
        visitAutoLink(node);
    }

    /** Visits a autolink: by default its children. */
    public void visitAutoLink(AutoLinkSyntaxNode node) {
        visitNode(node);
    }

    /** Visits a link destination: by default its children. */
    public void visitLinkDestination(LinkDestinationSyntaxNode node) {
        visitNode(node);
    }

    /** Visits a link reference definition: by default its children. */
    public void visitLinkReferenceDefinition(LinkReferenceDefinitionSyntaxNode node) {
        visitNode(node);
    }

    /** Visits a parameter of a short code: by default its children. */
    public void visitShortCodeParameter(ShortCodeParameterSyntaxNode node) {
        visitNode(node);
    }
}
