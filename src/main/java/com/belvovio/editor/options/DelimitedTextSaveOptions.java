package com.belvovio.editor.options;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;

import java.nio.charset.Charset;

/**
 * Represents save options for delimited text files like Comma-Separated Values (CSV).
 */
public final class DelimitedTextSaveOptions implements ISaveOptions
{
    /**
     * Never null or empty once the constructor returns, because every assignment goes through
     * setSeparator.
     */
    private String separator;
    /**
     * Null until set. The Charset accessors convert to and from this internal type on every call,
     * while the Internal accessors read and store it unchanged.
     */
    private Encoding encoding;
    /**
     * Both flags default to false until their setters are called.
     */
    private boolean trimLeadingBlankRowAndColumn;
    private boolean keepSeparatorsForBlankRow;

    /**
     * Creates a new instance of the <see cref="DelimitedTextSaveOptions"/> class.
     *
     * @param {String} separator The separator string to use as data cell delimiter in output document.
     */
    public DelimitedTextSaveOptions(String separator)
    {
        // Routed through the setter so that a null or empty separator fails here with
        // ArgumentException rather than later when the document is saved.
        setSeparator(separator);
    }

    /**
     * Gets the separator string in output document.
     *
     * @return {String} The text / symbol of row separator (delimiter) which will be used in the saved document to separate cells.
     */
    public final String getSeparator()
    {
        // Repeats the setter's rule on read, so a null or empty separator is never returned. This
        // throws InvalidOperationException instead of ArgumentException because no argument is
        // involved at this point.
        if (StringExtensions.isNullOrEmpty(separator))
            throw new InvalidOperationException("This instance was incorrectly created or damaged after creation, because a separator is null or empty string, which is prohibited");
        return separator;
    }

    /**
     * Sets the separator string in output document.
     *
     * @param value The text / symbol of row separator (delimiter) which will be used in the saved document to separate cells.
     */
    public final void setSeparator(String value)
    {
        if (StringExtensions.isNullOrEmpty(value))
            throw new ArgumentException("Separator (delimiter) cannot be NULL or empty string for save options", "value");
        separator = value;
    }

    /**
     * Gets the text encoding which will be used when writing output document on a disk.
     *
     * @return {Charset} The text encoding.
     */
    public final Charset getEncoding()
    {
        return Encoding.toJava(getEncodingInternal());
    }

    public Encoding getEncodingInternal() {
        return encoding;
    }

    /**
     * Sets the text encoding which will be used when writing output document on a disk.
     *
     * @param value The text encoding.
     */
    public final void setEncoding(Charset value)
    {
        setEncodingInternal(Encoding.fromJava(value));
    }

    public void setEncodingInternal(Encoding value) {
        encoding = value;
    }

    /**
     * Indicates, should first row and / or first columns be removed from output document
     * if those their cells are blank (i.e. have no data), or not. If entire first row is blank,
     * typically it is not desired, like if first columns are blank, also likely they should be removed.
     *
     * @return {boolean} Gets the flag, which indicates if leading blank row and/or column in output document has to be trimmed.
     */
    public final boolean getTrimLeadingBlankRowAndColumn() {
        return trimLeadingBlankRowAndColumn;
    }

    /**
     * Indicates, should first row and / or first columns be removed from output document
     * if those their cells are blank (i.e. have no data), or not. If entire first row is blank,
     * typically it is not desired, like if first columns are blank, also likely they should be removed.
     *
     * @param value Sets the flag, which indicates if leading blank row and/or column in output document has to be trimmed.
     */
    public final void setTrimLeadingBlankRowAndColumn(boolean value) {
        trimLeadingBlankRowAndColumn = value;
    }

    /**
     * Indicates, should blank lines exist in the exported data, and if yes,
     * should they contain separators inside or not (it is useful, to keep tabular structure
     * for spreadsheets in external programs intact).
     *
     * @return {boolean} Flag, indicating, should blank rows have separators inside or not.
     */
    public final boolean getKeepSeparatorsForBlankRow() {
        return keepSeparatorsForBlankRow;
    }

    /**
     * Indicates, should blank lines exist in the exported data, and if yes,
     * should they contain separators inside or not (it is useful, to keep tabular structure
     * for spreadsheets in external programs intact).
     *
     * @param value Flag, indicating, should blank rows have separators inside or not.
     */
    public final void setKeepSeparatorsForBlankRow(boolean value) {
        keepSeparatorsForBlankRow = value;
    }
}
