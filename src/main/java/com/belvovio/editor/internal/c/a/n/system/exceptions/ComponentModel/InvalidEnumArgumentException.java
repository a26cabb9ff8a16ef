package com.belvovio.editor.internal.c.a.n.system.exceptions.ComponentModel;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.EnumType;
import com.belvovio.editor.internal.c.a.n.internal.core.MessageFormatter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

/**
 * The exception that is thrown when using invalid arguments that are enumerators.
 * 
 */
public class InvalidEnumArgumentException extends ArgumentException {

    /**
     * Initializes a new instance of the <see cref="InvalidEnumArgumentException"/> class without a message.
     */
    public InvalidEnumArgumentException() {
        // The default text names the type by its System.ComponentModel name, not by this Java
        // class name.
        super("Exception of type System.ComponentModel.InvalidEnumArgumentException was thrown.");
    }

    /**
     * Initializes a new instance of the <see cref="InvalidEnumArgumentException"/> class with a specified message that describes the error.
     * 
     * @param message The message that indicates the reason the exception occurred.
     */
    public InvalidEnumArgumentException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the <see cref="InvalidEnumArgumentException"/> class with a specified message that describes the error and an inner
     * exception.
     * 
     * @param message The message that indicates the reason the exception occurred.
     * @param innerException The exception that threw the current exception.
     */
    public InvalidEnumArgumentException(String message, Throwable innerException) {
        super(message, innerException);
    }

    /**
     * Initializes a new instance of the <see cref="InvalidEnumArgumentException"/> class with a generated message that gives the name of the argument
     * that caused the exception, the value of the argument, and the name of the <see cref="Enum"/> that the argument should have been a member of.
     * 
     * @param argumentName The name of the argument that caused the exception.
     * @param invalidValue The value of the argument that failed.
     * @param enumClass The type of the enum that the argument is supposed to be a member of.
     */
    public InvalidEnumArgumentException(String argumentName, int invalidValue, EnumType enumClass) {
        // Example: argumentName "mode" and invalidValue 7 give "The value of argument 'mode' (7)
        // is invalid for Enum type '...'.", with the last slot filled from enumClass. argumentName
        // is also passed on its own as the second base constructor argument, apart from the
        // message.
        super(MessageFormatter.format("The value of argument '{0}' ({1}) is invalid for Enum type '{2}'.",
            new Object[] { argumentName, Integer.valueOf(invalidValue), enumClass }), argumentName);
    }
}
