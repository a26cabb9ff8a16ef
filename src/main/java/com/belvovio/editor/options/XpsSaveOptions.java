package com.belvovio.editor.options;

/**
 * Class XpsSaveOptions represents XML Paper Specification (XPS) save options.
 */
public final class XpsSaveOptions implements ISaveOptions {
    /**
     * Defaults to 0, which embeds no fonts, and is stored without validation.
     */
    private int fontEmbedding;

    /**
     * Gets the font embedding rule: which fonts of the edited document are embedded into the XPS file.
     */
    public final int getFontEmbedding() {
        return fontEmbedding;
    }

    /**
     * Sets the font embedding rule: which fonts of the edited document are embedded into the XPS file.
     */
    public final void setFontEmbedding(int value) {
        fontEmbedding = value;
    }

    /**
     * Defaults to false.
     */
    private boolean optimizeMemoryUsage;

    /**
     * Gets a boolean value specifying whether Editor should optimize its memory usage
     * during creation a document, at some cost of speed.
     */
    public final boolean getOptimizeMemoryUsage() {
        return optimizeMemoryUsage;
    }

    /**
     * Sets a boolean value specifying whether Editor should optimize its memory usage
     * during creation a document, at some cost of speed.
     */
    public final void setOptimizeMemoryUsage(boolean value) {
        optimizeMemoryUsage = value;
    }
}
