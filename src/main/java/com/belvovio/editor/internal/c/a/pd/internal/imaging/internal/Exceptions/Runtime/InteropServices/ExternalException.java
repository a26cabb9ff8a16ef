package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Runtime.InteropServices;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

/**
 * The base exception type for all COM interop exceptions and structured exception handling (SEH) exceptions.
 */
public class ExternalException extends SystemException
{
	/**
	 * Represents the default message.
	 */
    private static final String defaultMessage = "External component has thrown an exception.";

	/**
	 * Initializes a new instance of the {@link ExternalException} class with the default message.
	 */
	public ExternalException()
	{
		super(defaultMessage);
		// All constructors except (message, errorCode) store the same fixed default code
		// 0x80004005.
		super.setErrorCode(0x80004005);
	}

	/**
	 * Initializes a new instance of the {@link ExternalException} class with a specified error message.
	 * 
	 * @param message The message that describes the error.
	 */
	public ExternalException(String message)
	{
		super(message);
		super.setErrorCode(0x80004005);
	}

	/**
	 * Initializes a new instance of the {@link ExternalException} class with a specified error message and a reference
	 * to the inner exception that is the cause of this exception.
	 * 
	 * @param message The message that describes the error.
	 * @param innerException The {@link Throwable} instance that caused the current exception.
	 */
	public ExternalException(String message, Throwable innerException)
	{
		super(message, innerException);
		super.setErrorCode(0x80004005);
	}

	/**
	 * Initializes a new instance of the {@link ExternalException} class with a specified error message and the HRESULT 
	 * of the error.
	 * 
	 * @param message The message that describes the error.
	 * @param errorCode The HRESULT of the error.
	 */
	public ExternalException(String message, int errorCode)
	{
		super(message);
        // A caller-supplied code replaces the default. It is the only way to get a different
        // value.
        super.setErrorCode(errorCode);
    }

	/**
	 * Gets the HRESULT of the error.
	 * 
	 * @return The HRESULT of the error.
     */
    public int getErrorCode()
    {
        // The code is read back through the superclass HResult. The constructors above write it
        // through setErrorCode.
        return super.getHResult();
    }
		
}
