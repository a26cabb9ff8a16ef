package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 Represents a timeout exception class.
 
*/
public class TimeoutException extends AsposeException
{
    /**
     Initializes a new instance of the TimeoutException class.
     
     @param message The message that describes the error.
    */
    public TimeoutException(String message)
    {
        super(message);
    }

    /**
     Formats the message string according to the specified format and uses it as the error message.
     
     @param format The message string format.
     @param parameter The parameters in the message string.
    */
    public TimeoutException(String format, Object... parameter)
    {
        super(StringHelper.format(format, parameter));
    }

    /**
     Initializes a new instance of the TimeoutException class.
     
     @param format The message string format.
     @param parameter The parameter in the message string.
    */
    public TimeoutException(String format, int parameter)
    {
        super(StringHelper.format(format, new Object[]{Integer.valueOf(parameter)}));
    }

    /**
     Initializes a new instance of the TimeoutException class.
     
     @param format The message string format.
     @param parameter1 The first parameter in the message string.
     @param parameter2 The second parameter in the message string.
    */
    public TimeoutException(String format, String parameter1, int parameter2)
    {
        super(StringHelper.format(format, new Object[]{parameter1, Integer.valueOf(parameter2)}));
    }

    /**
     Initializes a new instance of the TimeoutException class and uses the default message
     "The operation terminated. Timeout has been reached.".
    */
    public TimeoutException()
    {
        this("The operation terminated. Timeout has been reached.");
    }
}
