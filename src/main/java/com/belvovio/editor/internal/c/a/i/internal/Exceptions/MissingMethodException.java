package com.belvovio.editor.internal.c.a.i.internal.Exceptions;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * The exception that is thrown when there is an attempt to dynamically access a method that does not exist.
 */
public class MissingMethodException extends MissingMemberException {

    /**
     * Initializes a new instance of the MissingMethodException class.
     */
    public MissingMethodException() {
        // Replaces the base default text, so the no-argument form reports a method rather than a
        // member.
        super("Attempted to access a missing method.");
    }

    /**
     * Initializes a new instance of the MissingMethodException class with a specified error message.
     *
     * @param message The message that describes the error.
     */
    public MissingMethodException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the MissingMethodException class with a specified error message and a reference to the inner exception that is the cause of this exception.
     *
     * @param message The message that describes the error.
     * @param cause   The exception that is the cause of the current exception, or a null reference (Nothing in Visual Basic) if no inner exception is specified.
     */
    public MissingMethodException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Initializes a new instance of the MissingMethodException class with class name and a member name.
     *
     * @param className  The string containing the name of the class.
     * @param memberName The string containing the name of the member.
     */
    public MissingMethodException(String className, String memberName) {
        // Implicitly calls the no-argument MissingMemberException constructor; its stored text
        // shows only when className is null.
        this.className = className;
        this.memberName = memberName;
    }

    /**
     * Gets a message that describes the current exception.
     *
     * @return String The error message that explains the reason for the exception.
     */
    @Override
    public String getMessage() {
        // With no class name, the inherited message is used unchanged.
        if (className == null) {
            return super.getMessage();
        }
        // Formats with the current culture; e.g. className "Foo" and memberName "run" give "Method
        // 'Foo.run' not found."
        return StringHelper.format(CultureInfo2.getCurrentCulture(), "Method '{0}' not found.", (className != null && memberName != null) ? new Object[]{className + "." + memberName}
                : new Object[]{});
    }
}
