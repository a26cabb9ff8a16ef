package com.belvovio.editor.internal.layout4;

/**
 * The '>' that closes an autolink opened by a '<' (BreakNode); it opens nothing.
 */
final class GreaterThanDelimiter extends PriorityRenderer {
    GreaterThanDelimiter(MarkdownInline inline, int index) {
        super(inline, index);
    }

    @Override
    final int getType() {
        return 5;
    }
}
