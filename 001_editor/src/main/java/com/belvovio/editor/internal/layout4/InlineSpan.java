package com.belvovio.editor.internal.layout4;

/**
 * The ')' that closes a link's destination part.
 */
abstract class InlineSpan extends DelimiterBase {
    protected InlineSpan(MarkdownInline inline, int index) {
        super(inline, index);
    }
}
