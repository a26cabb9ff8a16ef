package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Xml;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt.XsltSettings;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

/**
 * The exception that is thrown when problems are encountered with an XSLT style sheet.
 */
@Attribute2
public class XsltCompileException extends XsltException
{
	/**
	 * Initializes a new instance of the {@link XsltCompileException} class.
	 */
	public XsltCompileException()
	{
		super();
	}

	/**
	 * Initializes a new instance of the {@link XsltCompileException} class with the specified message.
	 * 
	 * @param message The text of the error message.
	 */
	public XsltCompileException(String message)
	{
		super(message);
	}

	/**
	 * Initializes a new instance of the {@link XsltCompileException} class with the specified message and
	 * root cause exception.
	 * 
	 * @param message The text of the error message.
	 * @param innerException The {@link Exception} that caused the {@link XsltCompileException} to be thrown.
	 */
	public XsltCompileException(String message, Exception innerException)
	{
		super(message, innerException);
	}

	/**
	 * Initializes a new instance of the {@link XsltCompileException} class with the specified
	 * exception information.
	 * 
	 * @param innerException The exception that caused the error.
	 * @param sourceUri The URI to the style sheet where the compile error was found.
	 * @param lineNumber The line where the problem was found.
	 * @param linePosition The character position where the problem was found.
	 */
	public XsltCompileException(Exception innerException, String sourceUri, int lineNumber, int linePosition)
	{
		// lineNumber selects the template. Zero means no known location, and the short "{0}." form
		// is used even when linePosition or sourceUri are set. Any other value, for example 12,
		// selects the template with location and inner-exception hint. "XSLT compile error" is
		// always passed as the base text. Note that sourceUri is the last argument here but the
		// second parameter of this constructor.
		super((lineNumber != 0) ? "{0} at {1}({2},{3}). See InnerException for details." : "{0}.", 
				"XSLT compile error", innerException, lineNumber, linePosition, sourceUri);
	}

	/**
	 * Initializes a new instance of the {@link XsltCompileException} class with the specified
	 * exception information.
	 * 
	 * @param message The text of the error message.
	 * @param innerException The exception that caused the error.
	 * @param settings An {@link XsltSettings} object specifying XSLT processor features to be turned on or off
	 * at the time of the exception.
	 */
	public XsltCompileException(String message, Exception innerException, XsltSettings settings)
	{
		// The settings are forwarded unchanged to the superclass.
		super(message, innerException, settings);
	}
}
