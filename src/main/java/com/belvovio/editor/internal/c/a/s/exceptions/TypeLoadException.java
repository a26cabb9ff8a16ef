package com.belvovio.editor.internal.c.a.s.exceptions;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

/**
 * The exception that is thrown when a type load fails.
 */
public class TypeLoadException extends SystemException {
    private String typeName;
    private String assemblyName;

    /**
     * Initializes a new instance of the System.TypeLoadException class.
     */
    public TypeLoadException() {
        super("A type load exception has occurred.");
    }

    /**
     * Initializes a new instance of the System.TypeLoadException class with a specified error message.
     *
     * @param message The message that describes the error.
     */
    public TypeLoadException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the System.TypeLoadException class with a specified error message and a reference to the inner exception that is the cause of this exception.
     *
     * @param message        The error message that explains the reason for the exception.
     * @param innerException The exception that is the cause of the current exception. If the innerException parameter is not a null reference, the current exception is raised in a catch block that handles the inner exception.
     */
    public TypeLoadException(String message, Exception innerException) {
        super(message, innerException);
    }

    @Override
    public String getMessage()
    {
        if (this.typeName != null)
        {
            return this.assemblyName == null || StringHelper.stringEquals(this.assemblyName, StringHelper.empty) ? StringHelper.format("Could not load type '{0}'.", new Object[] { this.typeName }) : StringHelper.format("Could not load type '{0}' from assembly '{1}'.", new Object[] { this.typeName, this.assemblyName });
        }
        return super.getMessage();
    }

    public String getTypeName()
    {
        if (this.typeName == null)
        {
            return StringHelper.empty;
        }
        return this.typeName;
    }
}
