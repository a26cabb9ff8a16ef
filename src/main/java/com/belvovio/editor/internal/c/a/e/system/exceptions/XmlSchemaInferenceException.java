package com.belvovio.editor.internal.c.a.e.system.exceptions;

/**
 * The exception that is thrown when a schema error occurs because of a conflicting element 
 * or attribute in the XML Schema Definition (XSD) language.
 */
public class XmlSchemaInferenceException extends XmlSchemaException {
    /**
     * Initializes a new instance of the {@link XmlSchemaInferenceException} class.
     */
    public XmlSchemaInferenceException() {
        // No operation required
    }

    /**
     * Initializes a new instance of the {@link XmlSchemaInferenceException} class with the specified message string.
     * @param message The error message string.
     */
    public XmlSchemaInferenceException(String message) {
        // The message gets the "XmlSchema error: " prefix and no location suffix. The line fields
        // stay 0.
        super(message);
    }

    /**
     * Initializes a new instance of the {@link XmlSchemaInferenceException} class
     * with an error message, an inner exception, a line number and a line position.
     * @param message The error message.
     * @param innerEx The inner exception reference.
     * @param LineNumber The line number of the error.
     * @param LinePosition The position of the error.
     */
    public XmlSchemaInferenceException(String message, java.lang.Exception innerEx, int LineNumber, int LinePosition) {
        // The line number and position are stored as given. They appear in the message only when
        // the line number is greater than 0.
        super(message, innerEx, LineNumber, LinePosition);
    }

    /**
     * Initializes a new instance of the {@link XmlSchemaInferenceException} class with the specified error message
     * and the inner exception that is the cause of this exception.
     * @param message The error message that explains the reason for the exception.
     * @param innerException  The exception that is the cause of the current exception. If the 
     * <paramref name="innerException"/> parameter is not a null reference, the current exception is raised in
     * a <c>catch</c> block that handles the inner exception.
     */
    public XmlSchemaInferenceException(String message, Exception innerException) {
        // The message is prefixed with "XmlSchema error: " and has no location. The line fields
        // are 0 and the source URI is null.
        super(message, innerException);
    }
}
