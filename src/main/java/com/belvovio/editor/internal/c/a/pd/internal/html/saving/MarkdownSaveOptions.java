package com.belvovio.editor.internal.c.a.pd.internal.html.saving;

/**
 * Options of a save to Markdown.
 */
public class MarkdownSaveOptions extends SaveOptions {

    private int formatter;
    private int codeBlocksStyles;
    private int blockquoteStyle;

    /**
     * Gets options with the default settings; each call returns a new instance.
     */
    public static MarkdownSaveOptions getDefault() {
        return new MarkdownSaveOptions();
    }

    /**
     * Gets the Markdown dialect the serializer writes; the strategies and visitors test the codes
     * 1 and 2.
     */
    public int getFormatter() {
        return this.formatter;
    }

    public void setFormatter(int value) {
        this.formatter = value;
    }

    /**
     * Gets the CodeBlocksStyles value CodeBlocksSpecification compares against.
     */
    public int getCodeBlocksStyles() {
        return this.codeBlocksStyles;
    }

    public void setCodeBlocksStyles(int value) {
        this.codeBlocksStyles = value;
    }

    /**
     * Gets the BlockquoteStyle value BlockquotesSpecification compares against.
     */
    public int getBlockquoteStyle() {
        return this.blockquoteStyle;
    }

    public void setBlockquoteStyle(int value) {
        this.blockquoteStyle = value;
    }
}
