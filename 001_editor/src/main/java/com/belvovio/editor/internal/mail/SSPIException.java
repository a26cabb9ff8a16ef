/*
 * Exception that can carry a numeric error code and folds it into the message when nonzero.
 * Constructors other than the code-taking ones leave the code at 0.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class SSPIException extends AsposeException
{
    private int errorCode;

    public SSPIException()
    {

    }

    public SSPIException(String message, com.belvovio.editor.internal.mail.system.exceptions.Exception innerException)
    {
        super(message, innerException);
    }

    public SSPIException(com.belvovio.editor.internal.mail.system.exceptions.Exception innerException)
    {
        super(innerException);
    }

    public SSPIException(String message, Object... args)
    {
        super(StringHelper.format(message, args));
    }

    public SSPIException(String message)
    {
        // Delegates with code 0, so the message goes through the code-free format.
        this(0, message);
    }

    SSPIException(int errorCode, String message)
    {

        // A nonzero code is formatted together with the message, so code 5 passes 5 and the
        // message; code 0 formats the message alone.
        super(errorCode != 0 ?
                StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{Integer.valueOf(errorCode), message}) :
                StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{message}));
        this.errorCode = errorCode;
    }

    /**
	 Gets the error code of the exception.
	*/
    public final int getErrorCode()
    {
        return errorCode;
    }
}
