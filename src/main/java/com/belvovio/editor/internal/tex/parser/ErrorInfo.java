package com.belvovio.editor.internal.tex.parser;

/**
 * Represents the ErrorInfo class.
 */
public class ErrorInfo {

    /**
     * TexParser fills this with ConversionIssueType constants, but any int is accepted without a
     * check.
     */
    private final int severity;
    private final String message;

    /**
     * Initializes a new instance of the ErrorInfo class.
     *
     * @param severity The severity.
     * @param message The message.
     */
    public ErrorInfo(int severity, String message) {
        this.severity = severity;
        this.message = message;
    }

    /**
     * Gets the message.
     *
     * @return The message.
     */
    public String getMessage() {
        return message;
    }

    /**
     * Gets the severity.
     *
     * @return The severity.
     */
    public int getSeverity() {
        return severity;
    }
}
