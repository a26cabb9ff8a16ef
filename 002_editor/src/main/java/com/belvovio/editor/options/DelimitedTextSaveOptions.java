package com.belvovio.editor.options;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;

import java.nio.charset.Charset;

/**
 * Represents save options for delimited text documents, such as CSV, TSV and similar files.
 */
public final class DelimitedTextSaveOptions implements ISaveOptions {
    /**
     * Initializes a new instance of the DelimitedTextSaveOptions class.
     * Uses default ";" (semicolon) column separator (delimiter) string.
     */
    public DelimitedTextSaveOptions() {
        // The default constructor goes through the validating setter with ";", so both
        // constructors leave the same non-empty invariant.
        this.setSeparator(";");
    }

    /**
     * Initializes a new instance of the DelimitedTextSaveOptions class.
     *
     * @param separator String for separating columns.
     */
    public DelimitedTextSaveOptions(String separator) {
        this.setSeparator(separator);
    }

    private String separator;

    /**
     * Gets String for separating columns.
     */
    public final String getSeparator() {
        // Both constructors and setSeparator reject null or empty input, so this only triggers if
        // the field is altered some other way.
        if (StringExtensions.isNullOrEmpty(this.separator)) {
            throw new InvalidOperationException("This instance was incorrectly created or damaged after creation, because a separator is null or empty string, which is prohibited");
        }
        return separator;
    }

    /**
     * Sets a String for separating columns.
     */
    public final void setSeparator(String value) {
        if (StringExtensions.isNullOrEmpty(value)) {
            throw new ArgumentException("Separator (delimiter) cannot be NULL or empty string for save options", "value");
        }
        separator = value;
    }

    /**
     * Stays unset until one of the setters is called. The Charset accessors convert to and from
     * this stored Encoding on every call, while the Internal pair reads and writes it directly.
     */
    private Encoding encoding;

    public final Charset getEncoding() {
        // Converts the stored value at each call; it does not cache a Charset.
        return Encoding.toJava(getEncodingInternal());
    }

    public Encoding getEncodingInternal() {
        return encoding;
    }

    public final void setEncoding(Charset value) {
        // Converts the Charset once on entry and stores only the resulting Encoding.
        setEncodingInternal(Encoding.fromJava(value));
    }

    public void setEncodingInternal(Encoding value) {
        encoding = value;
    }

    /**
     * Both flags below default to false.
     */
    private boolean trimLeadingBlankRowAndColumn;

    public final boolean getTrimLeadingBlankRowAndColumn() {
        return trimLeadingBlankRowAndColumn;
    }

    public final void setTrimLeadingBlankRowAndColumn(boolean value) {
        trimLeadingBlankRowAndColumn = value;
    }

    private boolean keepSeparatorsForBlankRow;

    /**
     * Gets a value indicating whether the separators for blank rows will be exported.
     */
    public final boolean getKeepSeparatorsForBlankRow() {
        return keepSeparatorsForBlankRow;
    }

    /**
     * Sets a value indicating whether the separators should be exported for blank rows
     * (<b>True</b>) or not (<b>False</b>).
     */
    public final void setKeepSeparatorsForBlankRow(boolean value) {
        keepSeparatorsForBlankRow = value;
    }
}
