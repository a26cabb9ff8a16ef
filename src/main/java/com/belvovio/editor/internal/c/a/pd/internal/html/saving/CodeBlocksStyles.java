package com.belvovio.editor.internal.c.a.pd.internal.html.saving;

/**
 * Style of Markdown code blocks. The values are raw ints (MarkdownSaveOptions.getCodeBlocksStyles,
 * CodeBlocksSpecification's tags); this class is the enum type CodeBlocksSpecification compares
 * them under. No named constant is used anywhere in the tree, so none is declared.
 */
public final class CodeBlocksStyles {

    private CodeBlocksStyles() {
    }
}
