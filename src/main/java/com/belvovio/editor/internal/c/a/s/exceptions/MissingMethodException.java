package com.belvovio.editor.internal.c.a.s.exceptions;

import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Represents the exception that is thrown when there is an attempt to access a method that does not exist.
 */
public class MissingMethodException extends MissingMemberException {

    /**
     * Initializes a new instance of the System.MissingMethodException class.
     */
    public MissingMethodException() {
        super("Attempted to access a missing method.");
    }

    /**
     * Initializes a new instance of the System.MissingMethodException class with a specified error message.
     *
     * @param message The message that describes the error.
     */
    public MissingMethodException(String message) {
        super(message);
    }

    public MissingMethodException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public MissingMethodException(String className, String methodName)
    {
        super.className = className;
        super.memberName = methodName;
    }

    @Override
    public String getMessage()
    {
        if (super.className == null)
        {
            return super.getMessage();
        }
        return StringHelper.format(BindingContext.getCulture(), "Method '{0}' not found.", this.className != null && super.memberName != null ? new Object[] { super.className + "." + super.memberName } : new Object[0]);
    }
}
