package com.belvovio.editor.options;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

/**
 * Represents options for opening a word-processing document for editing.
 */
public final class WordProcessingEditOptions implements IEditOptions {
    /**
     * Fixed by the constructor: true renders the document page by page (paginal mode), false as
     * one flow of content (float mode).
     */
    private boolean enablePagination;

    /**
     * Defaults to false.
     */
    private boolean enableLanguageInformation;

    /**
     * Defaults to 0, which extracts no fonts.
     */
    private byte fontExtraction;

    /**
     * Defaults to false: every extracted font is taken whole, used in the document or not.
     */
    private boolean extractOnlyUsedFont;

    /**
     * Defaults to false: formatting goes to the stylesheet rather than to style attributes.
     */
    private boolean useInlineStyles;

    /**
     * Null (the default) leaves input controls without a class.
     */
    private String inputControlsClassName;

    /**
     * Creates options for float (flow) or paginal mode.
     *
     * @param enablePagination true for paginal mode, false for float mode
     */
    public WordProcessingEditOptions(boolean enablePagination) {
        this.enablePagination = enablePagination;
    }

    /**
     * Gets whether the document is edited in paginal mode (true) or in float mode (false).
     */
    public final boolean getEnablePagination() {
        return enablePagination;
    }

    /**
     * Sets whether the document is edited in paginal mode (true) or in float mode (false).
     */
    public final void setEnablePagination(boolean value) {
        enablePagination = value;
    }

    /**
     * Gets whether the language information of the text is exported to HTML, so that it can be
     * restored when the document is saved back.
     */
    public final boolean getEnableLanguageInformation() {
        return enableLanguageInformation;
    }

    /**
     * Sets whether the language information of the text is exported to HTML.
     */
    public final void setEnableLanguageInformation(boolean value) {
        enableLanguageInformation = value;
    }

    /**
     * Gets which fonts of the document are extracted as resources (0 for none).
     */
    public final byte getFontExtraction() {
        return fontExtraction;
    }

    /**
     * Sets which fonts of the document are extracted as resources (0 for none).
     */
    public final void setFontExtraction(byte value) {
        fontExtraction = value;
    }

    /**
     * Gets whether only the glyphs used in the document are kept in the extracted fonts.
     */
    public final boolean getExtractOnlyUsedFont() {
        return extractOnlyUsedFont;
    }

    /**
     * Sets whether only the glyphs used in the document are kept in the extracted fonts.
     */
    public final void setExtractOnlyUsedFont(boolean value) {
        extractOnlyUsedFont = value;
    }

    /**
     * Gets whether formatting is written as inline style attributes instead of CSS rules.
     */
    public final boolean getUseInlineStyles() {
        return useInlineStyles;
    }

    /**
     * Sets whether formatting is written as inline style attributes instead of CSS rules.
     */
    public final void setUseInlineStyles(boolean value) {
        useInlineStyles = value;
    }

    /**
     * Gets the CSS class name given to the input controls (form fields) of the document, or null.
     */
    public final String getInputControlsClassName() {
        return inputControlsClassName;
    }

    /**
     * Sets the CSS class name given to the input controls (form fields) of the document. Null or an
     * empty string resets it to null; a name starting with a dot is rejected.
     */
    public final void setInputControlsClassName(String value) {
        if (value == null || value.isEmpty()) {
            inputControlsClassName = null;
            return;
        }
        // A selector such as ".name" is not a class name: the value is written into the class
        // attribute as it is.
        if (value.charAt(0) == '.') {
            throw new ArgumentException("Class name should not start with a dot", "value");
        }
        inputControlsClassName = value;
    }
}
