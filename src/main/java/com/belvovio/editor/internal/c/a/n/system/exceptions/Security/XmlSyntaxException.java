package com.belvovio.editor.internal.c.a.n.system.exceptions.Security;

import com.belvovio.editor.internal.c.a.n.internal.core.MessageFormatter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

/**
 * The exception that is thrown when there is an XML parsing error.
 * 
 */
public final class XmlSyntaxException extends SystemException {
    /**
     * Initializes a new instance of the <see cref="XmlSyntaxException"/> class.
     */
    public XmlSyntaxException() {
    }

    /**
     * Initializes a new instance of the <see cref="XmlSyntaxException"/> class with a specified line number.
     * 
     * @param lineNumber The line number that contains the invalid syntax.
     */
    public XmlSyntaxException(int lineNumber) {
        // Example: lineNumber 12 gives "Invalid syntax on line 12." The number is not checked, so
        // 0 or negative values appear as given.
        super(MessageFormatter.format("Invalid syntax on line {0}.", new Object[] { Integer.valueOf(lineNumber) }));
    }

    /**
     * Initializes a new instance of the <see cref="XmlSyntaxException"/> class with a specified line number and message.
     * 
     * @param lineNumber The line number that contains the invalid syntax.
     * @param message The error message to display with this exception.
     */
    public XmlSyntaxException(int lineNumber, String message) {
        // Example: 12 and "unclosed tag" give "Invalid syntax on line 12 - unclosed tag." A period
        // is always appended, so a message that already ends in one ends with two.
        super(MessageFormatter.format("Invalid syntax on line {0} - {1}.", new Object[] { Integer.valueOf(lineNumber), message }));
    }

    /**
     * Initializes a new instance of the <see cref="XmlSyntaxException"/> class with a specified error message.
     * 
     * @param message The error message to display with this exception.
     */
    public XmlSyntaxException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the <see cref="XmlSyntaxException"/> class with a specified error message and a reference to the inner exception
     * that is the cause of this exception.
     * 
     * @param message The error message to display with this exception.
     * @param innerException The exception that is the cause of the current exception.
     */
    public XmlSyntaxException(String message, com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception innerException) {
        // The cause must be this library's Exception type, not any Throwable.
        super(message, innerException);
    }
}
