package com.belvovio.editor.htmlcss.errors;

import com.belvovio.editor.htmlcss.symbols.TextSpan;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * Represents a single error.
 */
public final class CssError {

    /**
     * Both fields are final, so an error cannot change after it is constructed.
     */
    private final TextSpan source;
    private final String message;

    /**
     * Initializes a new instance of the <see cref="CssError"/> class.
     *
     * @param source
     * The source.
     *
     * @param message
     * The message.
     */
    public CssError(TextSpan source, String message) {
        // The message must carry text. The source is not checked and may be null.
        if (TextUtils.isBlank(message)) {
            throw new ArgumentException(
                    StringExtensions.format("{0} cannot be NULL, empty or whitespaces", "Error message"),
                    "message"
            );
        }

        this.source = source;
        this.message = message;
    }

    /**
     * Gets the source.
     *
     * @return
     * The source.
     */
    public final TextSpan getSource() {
        return source;
    }

    /**
     * Gets the message.
     *
     * @return
     * The error message.
     */
    public final String getMessage() {
        return message;
    }

}
