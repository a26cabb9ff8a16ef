package com.belvovio.editor.internal.c.a.i.internal.Exceptions;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

/**
 * The exception that is thrown when a class is unable to load.
 */
public class TypeLoadException extends SystemException {

    private String typeName;
    private String assemblyName;

    /**
     * Initializes a new instance of the TypeLoadException class.
     */
    public TypeLoadException() {
        super("A type load exception has occurred.");
    }

    /**
     * Initializes a new instance of the TypeLoadException class with a specified error message.
     *
     * @param message A String describing the error.
     */
    public TypeLoadException(String message) {
        super(message);
    }

    /**
     * Accepts only this package's Exception type as the cause, not any Throwable.
     */
    public TypeLoadException(String message, Exception innerException) {
        super(message, innerException);
    }

    /**
     * Initializes a new instance of the TypeLoadException class with class name and assembly name.
     *
     * @param typeName     The string containing the name of the class.
     * @param assemblyName The string containing the name of the assembly.
     */
    TypeLoadException(String typeName, String assemblyName) {
        // Sets the default text first; getMessage still returns it when typeName is null.
        this();
        this.typeName = typeName;
        this.assemblyName = assemblyName;
    }

    /**
     * Gets a message that describes the current exception.
     *
     * @return String The string containing a message that describes the current exception.
     */
    @Override
    public String getMessage() {
        if (typeName != null) {
            // The assembly part is included only for a non-null, non-empty assembly name.
            if (assemblyName != null && !StringHelper.areEqual(assemblyName, StringHelper.EMPTY))
                return StringHelper.format("Could not load type \'{0}\' from assembly \'{1}\'.", new Object[]{typeName, assemblyName});
            return StringHelper.format("Could not load type \'{0}\'.", new Object[]{typeName});
        }
        return super.getMessage();
    }

    /**
     * Gets the fully qualified name of the type that causes this exception.
     *
     * @return String The fully qualified name of the type that causes this exception.
     */
    public String getTypeName() {
        // Never null; an unset type name yields StringHelper.EMPTY.
        if (this.typeName == null)
            return StringHelper.EMPTY;
        return this.typeName;
    }
}
