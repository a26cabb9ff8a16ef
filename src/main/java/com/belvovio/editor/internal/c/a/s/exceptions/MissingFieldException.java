package com.belvovio.editor.internal.c.a.s.exceptions;

import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Represents the exception thrown when a field does not exist in a class.
 */
public class MissingFieldException extends MissingMemberException {
    /**
     * Initializes a new instance of the System.MissingFieldException class.
     */
    public MissingFieldException()
    {
        super("Attempted to access a non-existing field.");
    }

    /**
     * Initializes a new instance of the System.MissingFieldException class with a specified error message.
     *
     * @param message The message that describes the error.
     */
    public MissingFieldException(String message)
    {
        super(message);
    }

    /**
     * Initializes a new instance of the class with a specified error message and a reference to the inner exception that is the cause of this exception.
     *
     * @param message The error message that explains the reason for the exception.
     * @param cause  The exception that is the cause of the current exception. If the innerException parameter is not a null reference, the current exception is raised in a catch block that handles the inner exception.
     */
    public MissingFieldException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public MissingFieldException(String className, String fieldName)
    {
        this.className = className;
        super.memberName = fieldName;
    }

    @Override
    public String getMessage()
    {
        if (this.className == null) {
            return super.getMessage();
        }
        else return StringHelper.format(BindingContext.getCulture(), "Field '{0}' not found.", className != null && memberName != null ? new Object[]{className + "." + memberName} : new Object[0]);
    }
}
