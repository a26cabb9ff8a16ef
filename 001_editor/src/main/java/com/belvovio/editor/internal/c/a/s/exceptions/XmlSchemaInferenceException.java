package com.belvovio.editor.internal.c.a.s.exceptions;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.schemaparts.SchemaContext;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

/**
 * Represents the exception which is thrown when an error occurs during schema inference.
 */
@Attribute2
public class XmlSchemaInferenceException extends XmlSchemaException
{
    /**
     * Initializes a new instance of the {@link XmlSchemaInferenceException} class.
     */
    public XmlSchemaInferenceException() {
        super((String)null);
    }

    /**
     * Initializes a new instance of the {@link XmlSchemaInferenceException} class.
     * @param message The message that describes the error.
     */
    public XmlSchemaInferenceException(String message) {
        super(message, (Exception)null, 0, 0);
    }

    /**
     * Initializes a new instance of the {@link XmlSchemaInferenceException} class
     * with a specified error message and a reference to the inner exception that is the cause of this exception.
     *
     * @param message The error message that explains the reason for the exception.
     * @param innerException The exception that is the cause of the current exception,
     *                       or null if no inner exception is specified.
     */
    public XmlSchemaInferenceException(String message, RuntimeException innerException) {
        super(message, innerException, 0, 0);
    }

    /**
     * Initializes a new instance of the {@link XmlSchemaInferenceException} class
     * with a specified error message, a reference to the inner exception that is the cause of
     * this exception, and line and position information.
     *
     * @param message The error message that explains the reason for the exception.
     * @param innerException The exception that is the cause of the current exception,
     *                      or null if no inner exception is specified.
     * @param lineNumber Line number indicating where the error occured (the line number in the XML Schema).
     * @param linePosition Line position indicating where the error occurred (the line position in the XML Schema).
     */
    public XmlSchemaInferenceException(String message, RuntimeException innerException, int lineNumber, int linePosition) {
        super(message, innerException, lineNumber, linePosition);
    }

    /**
     * Initializes a new instance of the {@link XmlSchemaInferenceException} class with the specified resource ID
     * and an array of parameters for creating the message associated with the exception.
     *
     * @param resourceId The resource ID identifying the message.
     * @param args Message parameters.
     */
    public XmlSchemaInferenceException(String resourceId, String[] args) {
        super(resourceId, args, (Exception)null, (String)null, 0, 0, (SchemaContext)null);
    }

    /**
     * Initializes a new instance of the {@link XmlSchemaInferenceException} class
     * with the specified resource ID and a message parameter.
     *
     * @param resId The resource ID identifying the message.
     * @param message The string used in the message.
     */
    public XmlSchemaInferenceException(String resId, String message) {
        super(resId, new String[]{message}, (Exception)null, (String)null, 0, 0, (SchemaContext)null);
    }

    /**
     * Initializes a new instance of the {@link XmlSchemaInferenceException} class
     * with the specified resource ID, a message parameter, and line and position information.
     *
     * @param resId The resouce ID identifying the message.
     * @param message The string used in the message.
     * @param sourceUri The XML Schema document URI where the error occurred.
     * @param lineNumber The line number where the error occurred.
     *                   This is the line number in the XML Schema document.
     * @param linePosition The line position where the error occurred.
     *                     This is the line position in the XML Schema document.
     */
    public XmlSchemaInferenceException(String resId, String message, String sourceUri, int lineNumber, int linePosition) {
        super(resId, new String[]{message}, (Exception)null, sourceUri, lineNumber, linePosition, (SchemaContext)null);
    }

    /**
     * Initializes a new instance of the {@link XmlSchemaInferenceException} class
     * with the specified resource ID, the source URI, and line and position information.
     *
     * @param resId The resouce ID identifying the message.
     * @param sourceUri The XML Schema document URI where the error occurred.
     * @param lineNumber Line number indicating where the error occurred (the line number in the XML Schema).
     * @param linePosition Line position indicating where the error occurred (the line position in the XML Schema).
     */
    public XmlSchemaInferenceException(String resId, String sourceUri, int lineNumber, int linePosition) {
        super(resId, (String[])TypeHelper.coerce((Object)null, String[].class), (Exception)null, sourceUri, lineNumber, linePosition, (SchemaContext)null);
    }

    /**
     * Initializes a new instance of the {@link XmlSchemaInferenceException} class
     * with the specified resource ID, an array of message parameters, and line and position information.
     *
     * @param resId The resouce ID identifying the message.
     * @param message The array of string used in the message.
     * @param sourceUri The XML Schema document URI where the error occurred.
     * @param lineNumber Line number indicating where the error occurred (the line number in the XML Schema).
     * @param linePosition Line position indicating where the error occurred (the line position in the XML Schema).
     */
    public XmlSchemaInferenceException(String resId, String[] message, String sourceUri, int lineNumber, int linePosition) {
        super(resId, message, (Exception)null, sourceUri, lineNumber, linePosition, (SchemaContext)null);
    }

    /**
     * Initializes a new instance of the {@link XmlSchemaInferenceException} class
     * with the specified resource ID and line and position information.
     *
     * @param resId The resouce ID identifying the message.
     * @param lineNumber Line number indicating where the error occurred (the line number in the XML Schema).
     * @param linePosition Line position indicating where the error occurred (the line position in the XML Schema).
     */
    public XmlSchemaInferenceException(String resId, int lineNumber, int linePosition) {
        super(resId, (String[])null, (Exception)null, (String)null, lineNumber, linePosition, (SchemaContext)null);
    }
}
