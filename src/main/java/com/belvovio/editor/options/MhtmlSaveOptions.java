package com.belvovio.editor.options;

/**
 * Provides additional save options for MHTML format documents.
 */
public final class MhtmlSaveOptions implements ISaveOptions {

    /**
     * Get or set a value that determines whether to generate content IDs for external resource references
     * (if <b>true</b>) or content locations (if <b>false</b> - default).
     */
    private boolean exportCidUrls;

    /**
     * These flags are plain stored booleans that default to false.
     */
    public final boolean getExportCidUrls() {
        return exportCidUrls;
    }

    public final void setExportCidUrls(boolean value) {
        exportCidUrls = value;
    }

    /**
     * Get or set a value that determines whether to export document properties
     * (if <b>true</b>) or not (if <b>false</b> - default).
     */
    private boolean exportDocumentProperties;

    /**
     * Defaults to false, matching the field's comment.
     */
    public final boolean getExportDocumentProperties() {
        return exportDocumentProperties;
    }

    public final void setExportDocumentProperties(boolean value) {
        exportDocumentProperties = value;

    }

    /**
     * Get or set a value that determines whether to export <b>Language</b> information
     * (if <b>true</b>) or not (if <b>false</b> - default).
     */
    private boolean exportLanguageInformation;
    /**
     * Defaults to false.
     */
    public final boolean getExportLanguageInformation() {
        return exportLanguageInformation;
    }

    public final void setExportLanguageInformation(boolean value) {
        exportLanguageInformation = value;
    }
}
