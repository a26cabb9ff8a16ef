package com.belvovio.editor.internal.layout4;

/**
 * The '(' that opens a link's destination part: its pair produces the link target.
 */
abstract class LinkableNode extends DelimiterBase {
    protected LinkableNode(MarkdownInline inline, int index) {
        super(inline, index);
    }

    @Override
    final NodeVisitor createVisitor() {
        return new HyperlinkInfo();
    }
}
