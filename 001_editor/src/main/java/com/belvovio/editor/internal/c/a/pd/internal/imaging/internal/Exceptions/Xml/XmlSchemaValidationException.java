package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Xml;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt.EmptyValue;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

/**
 * The exception that is thrown when an XML document validation error occurs.
 */
@Attribute2
public class XmlSchemaValidationException extends XmlSchemaException
{
	/**
	 * No constructor assigns this field, including the one taking sourceObject. It stays null
	 * until setSourceObject is called.
	 */
	private Object sourceObject;

	/**
	 * Initializes a new instance of the {@link XmlSchemaValidationException} class.
	 */
	public XmlSchemaValidationException()
	{
	}

	/**
	 * Initializes a new instance of the {@link XmlSchemaValidationException} class with a specified
	 * error message.
	 *
	 * @param message The error message that describes the cause of the schema validation failure.
	 */
	public XmlSchemaValidationException(String message)
	{
		super(message);
	}

	/**
	 * Initializes a new instance of the {@link XmlSchemaValidationException} class with a specified
	 * error message and a reference to the inner exception that is the cause of this exception.
	 *
	 * @param message The error message that describes the parsing error.
	 * @param innerException The exception that is the cause of the {@link XmlSchemaValidationException}.
	 * @param lineNumber Line number indicating where the error occurred.
	 * @param linePosition Line position indicating where the error occurred.
	 */
	public XmlSchemaValidationException(String message, Exception innerException, int lineNumber, int linePosition)
	{
		// The superclass takes line and position before the inner exception. The inner exception
		// comes last. Both the EmptyValue and the source URI are passed as null.
		super(message, lineNumber, linePosition, null, null, innerException);
	}

    /**
     * This constructor is package-private, so only code in this package can supply an EmptyValue
     * and a source URI.
     */
    XmlSchemaValidationException(String message, int lineNumber, int linePosition, EmptyValue v, String sourceUri, Exception innerException)
    {
        super(message, lineNumber, linePosition, v, sourceUri, innerException);
    }

	/**
	 * Initializes a new instance of the {@link XmlSchemaValidationException} class with a specified
	 * error message, the XML Schema object causing the error, and additional information about the
	 * validation error.
	 *
	 * @param message The error message that describes the parsing error.
	 * @param sourceObject The source object that caused the {@link XmlSchemaValidationException}.
	 * @param qualifiedName A string specifying the qualified name associated with the error.
	 * @param baseUri The URI of the schema file containing the schema error.
	 * @param innerException The inner exception.
	 */
	public XmlSchemaValidationException(String message, Object sourceObject, String qualifiedName, EmptyValue baseUri, Exception innerException)
	{
		// sourceObject is handed to the superclass only. This class's own field is not set, so
		// getSourceObject still returns null.
		super(message, sourceObject, qualifiedName, baseUri, innerException);
	}

	/**
	 * Initializes a new instance of the {@link XmlSchemaValidationException} class with a specified
	 * error message, base URI, and inner exception.
	 *
	 * @param message The error message that describes the parsing error.
	 * @param baseUri The URI of the schema file containing the schema error.
	 * @param innerException The inner exception.
	 */
	XmlSchemaValidationException(String message, EmptyValue baseUri, Exception innerException)
	{
		// This constructor is package-private and forwards the base URI and inner exception
		// unchanged.
		super(message, baseUri, innerException);
	}

    public XmlSchemaValidationException(String message, Exception innerException)
    {
        super(message, innerException);
    }

	/**
	 * Sets the source object (schema object) which cause the validation error.
	 *
	 * @param value The source object (schema object) which cause the validation error.
	 */
	protected void setSourceObject(Object value)
	{
		// Protected, so only subclasses and package code can attach the schema object.
		this.sourceObject = value;
	}

	/**
	 * Gets the source object (schema object) which cause the validation error.
	 *
	 * @return The source object (schema object) which cause the validation error.
	 */
	public Object getSourceObject()
	{
		// Null unless setSourceObject has been called.
		return this.sourceObject;
	}
}
