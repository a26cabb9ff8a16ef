package com.belvovio.editor.internal.c.a.e.system.exceptions;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

/**
 * The exception that is thrown when a type load error has occurred.
 */
public class TypeLoadException extends SystemException {
    private String typeName;
    private String assemblyName;

    /**
     * Initializes a new instance of the {@link TypeLoadException} class.
     */
    public TypeLoadException() {
        super("A type load exception has occurred.");
    }

    /**
     * Initializes a new instance of the {@link TypeLoadException} class
     * with the specified error message.
     * @param message The error message that explains the reason for the exception.
     */
    public TypeLoadException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the {@link TypeLoadException} class
     * with the specified error message and a reference to the inner exception
     * that is the cause of this exception.
     * @param message The exception message.
     * @param innerException The inner exception.
     */
    public TypeLoadException(String message, Exception innerException) {
        super(message, innerException);
    }

    /**
     * When typeName is set, the message is rebuilt from it and the constructor message is ignored.
     * A null or empty assembly name gives the shorter form.
     */
    @Override
    public String getMessage() {
        if (this.typeName != null) {
            if ((this.assemblyName == null) || (StringHelper.areEqual(this.assemblyName, StringHelper.EMPTY))) {
                return StringHelper.format("Could not load type \'{0}\'.", new Object[] { this.typeName });
            }
            return StringHelper.format("Could not load type \'{0}\' from assembly \'{1}\'.", new Object[] { this.typeName, this.assemblyName });
        }

        // With no type name, the message passed to the constructor is returned, or the default
        // text from the no-arg constructor.
        return super.getMessage();
    }

    /**
     * Never returns null: an unset type name is reported as the empty string.
     */
    public String getTypeName() {
        if (this.typeName == null) {
            return StringHelper.EMPTY;
        }
        return this.typeName;
    }
}
