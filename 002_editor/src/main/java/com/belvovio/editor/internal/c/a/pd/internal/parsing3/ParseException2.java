/*
 * Unchecked exception for parse failures that can carry ErrorDetails. The accessors forward to
 * those details and fall back when there are none: null for the description and source text, -1
 * for the index, and 0 for the line and column. Every constructor ends in the three-argument one,
 * which builds the message and stores the details.
 */
package com.belvovio.editor.internal.c.a.pd.internal.parsing3;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.Alias;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public class ParseException2 extends RuntimeException {
    private ErrorDetails error;

    @Alias(value = "Error")
    public final ErrorDetails getError() {
        return error;
    }

    @Alias(value = "Error")
    private void setError(ErrorDetails value) {
        error = value;
    }

    @Alias(value = "Description")
    public final String getDescription() {
        if (error != null)
            return error.getDescription();
        return null;
    }

    @Alias(value = "SourceText")
    public final String getSourceText() {
        if (error != null)
            return error.getSourceText();
        return null;
    }

    @Alias(value = "Index")
    public final int getIndex() {
        if (error != null)
            return error.getIndex();
        // The index falls back to -1 here, unlike the 0 that line and column return.
        return -1;
    }

    @Alias(value = "LineNumber")
    public final int getLineNumber() {
        if (error != null)
            return error.getLineNumber();
        return 0;
    }

    @Alias(value = "Column")
    public final int getColumn() {
        if (error != null)
            return error.getColumn();
        return 0;
    }

    public ParseException2() {
        this(null, null, null);
    }

    public ParseException2(String message) {
        this(message, null, null);
    }

    public ParseException2(String message, RuntimeException innerException) {
        this(message, null, innerException);
    }

    public ParseException2(ErrorDetails error) {
        // Delegates with a null message, so the exception message becomes error.toString() when
        // error is non-null, and stays null otherwise.
        this(null, error);
    }

    public ParseException2(String message, ErrorDetails error) {
        this(message, error, null);
    }

    public ParseException2(String message, ErrorDetails error, RuntimeException innerException) {
        // coalesce keeps the explicit message when one is given. With message "x" and any details,
        // the message is "x"; with a null message and null details, it is null.
        super(Operators.coalesce(message, error != null ? error.toString() : null), innerException);
        this.error = error;
    }
}
