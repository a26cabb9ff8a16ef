package com.belvovio.editor.internal.c.a.pd.internal.html.saving;

/**
 * Style of Markdown block quotes. The values are raw ints (MarkdownSaveOptions.getBlockquoteStyle,
 * BlockquotesSpecification's tags); this class is the enum type BlockquotesSpecification compares
 * them under. No named constant is used anywhere in the tree, so none is declared.
 */
public final class BlockquoteStyle {

    private BlockquoteStyle() {
    }
}
