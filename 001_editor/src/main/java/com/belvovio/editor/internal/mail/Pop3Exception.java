package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/// <summary>
/// Exceptions occur during POP3 service execution.
/// </summary>
public class Pop3Exception extends AsposeException
{
    static String messageFor(int errorCode)
    {
        if (errorCode == 2)
            return StringDecoder.decode(new byte[] {});
        return StringDecoder.decode(new byte[] {});
    }

    /// <summary>
    ///  Error code
    /// </summary>
    private int errorCode  = 2;

    /// <summary>
    ///  Exception with the specified error code.
    /// </summary>
    Pop3Exception(int errorCode)
    {
        super(messageFor(errorCode));
        this.errorCode = errorCode;
    }

    /// <summary>
    ///  Exception with default error code.
    /// </summary>
    public Pop3Exception()
    {
        this(2);
    }

    /// <summary>
    /// Initializes a new instance of the Pop3Exception class with a specified error message.
    /// </summary>
    /// <param name="message">The message that describes the error.</param>
    public Pop3Exception(String message)
    {
        super(message);
    }

    /// <summary>
    /// Initializes a new instance of the Pop3Exception class with a formatted error message.
    /// </summary>
    /// <param name="format">String format.</param>
    /// <param name="args">String arguments.</param>
    public Pop3Exception(String format, Object... args)
    {
        this(StringHelper.format(format, args));
    }

    /// <summary>
    /// Initializes a new instance of the Pop3Exception class with a specified error message
    /// and a reference to the inner exception that is the cause of this exception.
    /// </summary>
    /// <param name="message">The exception message string.</param>
    /// <param name="innerException">The exception inner exception.</param>
    public Pop3Exception(String message, RuntimeException innerException)
    {
        super(message, innerException);
    }
}
