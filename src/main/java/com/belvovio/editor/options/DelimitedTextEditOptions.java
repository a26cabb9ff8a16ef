package com.belvovio.editor.options;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * Represents edit options specific for delimited text documents, such as CSV, TSV and similar files.
 */
public final class DelimitedTextEditOptions implements IEditOptions {
    /**
     * There is no parameterless constructor, so every instance starts with a separator that has
     * already passed the null-or-empty check in setSeparator.
     */
    public DelimitedTextEditOptions(String separator) {
        this.setSeparator(separator);
    }

    private String separator;

    /**
     * Delimiter string for columns
     */
    public final String getSeparator() {
        // The constructor and setSeparator both reject null or empty input, so this guard only
        // fires if the field is changed without going through setSeparator.
        if (StringExtensions.isNullOrEmpty(this.separator)) {
            throw new InvalidOperationException("This instance was incorrectly created or damaged after creation, because a separator is null or empty string, which is prohibited");
        }
        return separator;
    }

    public final void setSeparator(String value) {
        // A null or empty separator is rejected here, so a getter call on a normally built
        // instance always finds a non-empty separator.
        if (StringExtensions.isNullOrEmpty(value)) {
            throw new ArgumentException("Separator (delimiter) cannot be NULL or empty string", "value");
        }
        separator = value;
    }

    /**
     * All boolean options in this class start as false until a setter is called.
     */
    private boolean convertDateTimeData;

    public final boolean getConvertDateTimeData() {
        return convertDateTimeData;
    }

    public final void setConvertDateTimeData(boolean value) {
        convertDateTimeData = value;
    }

    private boolean convertNumericData;

    public final boolean getConvertNumericData() {
        return convertNumericData;
    }

    public final void setConvertNumericData(boolean value) {
        convertNumericData = value;
    }

    /**
     * Defaults to false: consecutive delimiters are not merged unless this is set.
     */
    private boolean treatConsecutiveDelimitersAsOne;

    /**
     * delimiter strings are processed consecutively with a single separator
     */
    public final boolean getTreatConsecutiveDelimitersAsOne() {
        return treatConsecutiveDelimitersAsOne;
    }

    public final void setTreatConsecutiveDelimitersAsOne(boolean value) {
        treatConsecutiveDelimitersAsOne = value;
    }

    private boolean optimizeMemoryUsage;

    /**
     * Gets or sets a boolean value specifying whether Editor should optimize its memory usage
     * during loading a document stream. If you use file path or instance of type
     * string as a data source, this property has no effect.
     * <br> Set this property to True
     * to optimize ("Delimited text documents") internal memory storage and decrease RAM consumption.
     */
    public final boolean getOptimizeMemoryUsage() {
        return optimizeMemoryUsage;
    }

    public final void setOptimizeMemoryUsage(boolean value) {
        optimizeMemoryUsage = value;
    }
}
