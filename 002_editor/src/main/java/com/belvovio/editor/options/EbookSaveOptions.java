package com.belvovio.editor.options;

import com.belvovio.editor.formats.EBookFormats;

/**
 * Class EbookSaveOptions represents the save options for eBook documents.
 * Used to set additional saving options for eBook documents.
 */
public final class EbookSaveOptions implements ISaveOptions {
    /**
     * This initializer sets the default without going through the clamping setter; 2 already lies
     * within 0..9.
     */
    private int splitHeadingLevel = 2;

    /**
     * Gets the heading level to split output file on chapters (0 - Disabled, 1 - 9).
     * The LRF, LIT and PDB eBook formats allow a book to be written as a series of files in a single
     * package. BelvoVio.Editor allows specifying an outline level at which documents should be split into chapters,
     * with each chapter being written as a separate file in the output package.
     * <p>
     * NOTE: It affects only LRF, PDB and LIT eBook formats. MOBI, AZW and other eBook formats
     * don't use this property.
     * <p>
     * default is 2 - Heading2.
     */
    public final int getSplitHeadingLevel() {
        return splitHeadingLevel;
    }

    public final void setSplitHeadingLevel(int value) {
        // Clamps instead of throwing. For example, -3 becomes 0 (disabled), 12 becomes 9, and 5 is
        // kept.
        if (value <= 0) {
            splitHeadingLevel = 0;
        } else if (value >= 9) {
            splitHeadingLevel = 9;
        } else {
            splitHeadingLevel = value;
        }
    }

    private boolean exportDocumentProperties;

    /**
     * Gets a value indicating whether the document properties are exported (True) or not (False, default).
     */
    public final boolean getExportDocumentProperties() {
        return exportDocumentProperties;
    }

    /**
     * Sets a value indicating whether the document properties  are exported (True) or not (False, default).
     */
    public final void setExportDocumentProperties(boolean value) {
        exportDocumentProperties = value;
    }

    public EbookSaveOptions() {
        // Epub is the default format; the other constructor and setOutputFormat store whatever
        // value they are given, without checks.
        this.outputFormat = EBookFormats.Epub;
    }

    public EbookSaveOptions(EBookFormats format) {
        this.outputFormat = format;
    }

    private EBookFormats outputFormat;

    /**
     * Gets the output eBook format.
     * <br>
     * The default is Epub.
     */
    public final EBookFormats getOutputFormat() {
        return outputFormat;
    }

    /**
     * Sets the output eBook format.
     */
    public final void setOutputFormat(EBookFormats value) {
        outputFormat = value;
    }
}
