package com.belvovio.editor.options;

import com.belvovio.editor.formats.EBookFormats;

/**
 * Represents options for saving document to e-book format.
 */
public final class EbookSaveOptions implements ISaveOptions
{
    /**
     * Default is 2. setSplitHeadingLevel keeps the value within 0 to 9.
     */
    private int splitHeadingLevel = 2;
    private boolean exportDocumentProperties;
    /**
     * The constructor and setter store the given format (an immutable EBookFormats constant); a
     * null format throws NullPointerException.
     */
    private EBookFormats outputFormat;

    /**
     * Create a new instance of class {@link EbookSaveOptions}.
     */
    public EbookSaveOptions(EBookFormats format) {
        outputFormat = java.util.Objects.requireNonNull(format);
    }

    /**
     * Gets heading level on which input document should be split into chapters.
     * <b>Default is 2</b> - means list of chapters in a book will be generated from Heading2 titles.
     *
     * @return {int} The heading level.
     */
    public final int getSplitHeadingLevel() {
        return splitHeadingLevel;
    }

    /**
     * Sets heading level on which input document should be split into chapters.
     * The value is clamped to the range from 0 to 9.
     */
    public final void setSplitHeadingLevel(int value) {
        // Out-of-range values are clamped rather than rejected: -3 becomes 0, 12 becomes 9, and 5
        // stays 5.
        if (value <= 0)
        {
            splitHeadingLevel = 0;
        }
        else if (value >= 9)
        {
            splitHeadingLevel = 9;
        }
        else
        {
            splitHeadingLevel = value;
        }
    }

    /**
     * Gets a value indicating whether document properties from input document
     * such as Title, Subject, Author, Keywords, etc. should be included to output document.
     * The data in fields in output document and input document will be the same. <b>Defalut is false.</b>
     *
     * @return {boolean} True if document properties in the saved e-book document have to be the same
     * as in input document; False if document properties in the saved e-book document
     * will be absent or differ from properties in input document.
     */
    public final boolean getExportDocumentProperties() {
        return exportDocumentProperties;
    }

    /**
     * Sets a value indicating whether document properties from input document
     * such as Title, Subject, Author, Keywords, etc. should be included to output document.
     * The data in fields in output document and input document will be the same. <b>Defalut is false.</b>
     */
    public final void setExportDocumentProperties(boolean value) {
        exportDocumentProperties = value;
    }

    /**
     * Gets the e-book format, which is used in a saved document.
     *
     * @return {EBookFormats} Format of a saved e-book document.
     */
    public final EBookFormats getOutputFormat()
    {
        // Returns the held object itself, not a copy.
        return outputFormat;
    }

    /**
     * Sets the e-book format, which is used in a saved document.
     *
     * @param value The e-book format for the output document.
     */
    public final void setOutputFormat(EBookFormats value)
    {
        outputFormat = java.util.Objects.requireNonNull(value);
    }
}
