package com.belvovio.editor.options;

/**
 * Represents save options for Markdown formatted documents.
 */
public final class MarkdownSaveOptions implements ISaveOptions {
    /**
     * All settings below default to false, 0 or null until their setters are called.
     */
    private boolean optimizeMemoryUsage;

    /**
     * Gets a boolean value specifying whether BelvoVio.Editor should optimize its memory usage
     * during creation a document. The default value is false. Set this property to true
     * to optimize memory storage of the resultant document.
     */
    public final boolean getOptimizeMemoryUsage() {
        return optimizeMemoryUsage;
    }

    /**
     * Sets a boolean value specifying whether BelvoVio.Editor should optimize its memory usage
     * during creation a document. The default value is False. Set this property to True
     * to optimize memory storage of the resultant document.
     */
    public final void setOptimizeMemoryUsage(boolean value) {
        optimizeMemoryUsage = value;
    }

    /**
     * Any int is stored as given, without validation.
     */
    private int tableContentAlignment;

    /**
     * Gets or sets Markdown table content alignments.
     */
    public final int getTableContentAlignment() {
        return tableContentAlignment;
    }

    public final void setTableContentAlignment(int value) {
        tableContentAlignment = value;
    }

    /**
     * Defaults to null.
     */
    private String imagesFolder;

    /**
     * Gets or sets the name of the Markdown folder for saving images.
     * By default, it is the same as the document name. For images without a specified name, the image will be saved in the same folder where the document is saved (or in a folder with a name identical to the document name if this option is set).
     */

    public final String getImagesFolder() {
        return imagesFolder;
    }

    public final void setImagesFolder(String value) {
        imagesFolder = value;
    }

    /**
     * Defaults to false.
     */
    private boolean exportImagesAsBase64;

    public final boolean getExportImagesAsBase64() {
        return exportImagesAsBase64;
    }

    public final void setExportImagesAsBase64(boolean value) {
        exportImagesAsBase64 = value;
    }
}
