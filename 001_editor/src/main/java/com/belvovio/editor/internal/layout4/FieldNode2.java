package com.belvovio.editor.internal.layout4;

/**
 * A one-character bracket delimiter of a link, image or footnote reference: '[', ']', '!', '^'.
 */
abstract class FieldNode2 extends DelimiterBase {
    protected FieldNode2(MarkdownInline inline, int index) {
        super(inline, index);
    }
}
