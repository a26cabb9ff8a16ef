package com.belvovio.editor.options;

/**
 * Provides additional save options for HTML format documents.
 */
public final class HtmlSaveOptions {
    /**
     * This class does not implement ISaveOptions. Both int settings default to 0 and are stored
     * without validation.
     */
    private int htmlTagCase;

    public final int getHtmlTagCase() {
        return htmlTagCase;
    }

    public final void setHtmlTagCase(int value) {
        htmlTagCase = value;
    }

    private int attributeValueDelimiter;
    /**
     * Get or set the markup attribute value delimiter.
     */
    public final int getAttributeValueDelimiter() {
        return attributeValueDelimiter;
    }
    public final void setAttributeValueDelimiter(int value) {
        attributeValueDelimiter = value;
    }

    /**
     * Defaults to false.
     */
    private boolean embedStylesheetsIntoMarkup;

    /**
     * Get or sets a value indicating whether the markup and CSS should be placed in separate files or together.
     */
    public final boolean getEmbedStylesheetsIntoMarkup() {
        return embedStylesheetsIntoMarkup;
    }

    public final void setEmbedStylesheetsIntoMarkup(boolean value) {
        embedStylesheetsIntoMarkup = value;
    }

    /**
     * Defaults to null until a callback is assigned.
     */
    private IHtmlSavingCallback savingCallback;

    /**
     * You can implement this interface and set it to this property to be notified
     * right before an output markup file and CSS files are saved.
     * Thus you can perform several actions or cancel saving of automatically generated markup and CSS files,
     * and instead specify the path to the previously saved markup and CSS files.
     * If you change these files' paths, they will be included instead of the automatically generated ones.
     */
    public final IHtmlSavingCallback getSavingCallback() {
        return savingCallback;
    }

    public final void setSavingCallback(IHtmlSavingCallback value) {
        savingCallback = value;
    }
}
