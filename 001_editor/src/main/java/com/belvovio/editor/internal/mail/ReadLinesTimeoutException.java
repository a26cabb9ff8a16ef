package com.belvovio.editor.internal.mail;

/// <summary>
/// The exception that is thrown when date timeout period reached while reading data.
/// </summary>
public class ReadLinesTimeoutException extends AsposeException {
    /// <summary>
    /// Initializes a new instance of the <see cref="ReadLinesTimeoutException" /> class.
    /// </summary>
    public ReadLinesTimeoutException() {
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="ReadLinesTimeoutException" /> class with a specified error message.
    /// </summary>
    /// <param name="message">A message that describes the error.</param>
    public ReadLinesTimeoutException(String message) {
        super(message);
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="ReadLinesTimeoutException" /> class with a specified error message
    /// and a reference to the inner exception that is the cause of this exception.
    /// </summary>
    /// <param name="message">A message that describes the error.</param>
    /// <param name="inner">The exception that is the cause of the current exception, or a null reference
    /// if no inner exception is specified.</param>
    public ReadLinesTimeoutException(String message, Throwable inner) {
        super(message, inner);
    }
}
