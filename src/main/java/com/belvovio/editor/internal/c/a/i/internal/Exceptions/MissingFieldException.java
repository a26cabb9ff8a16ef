package com.belvovio.editor.internal.c.a.i.internal.Exceptions;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * The exception that is thrown when there is an attempt to dynamically access a field that does not exist.
 */
public class MissingFieldException extends MissingMemberException {

    /**
     * Initializes a new instance of the MissingFieldException class.
     */
    public MissingFieldException() {
        // Replaces the base default text, so the no-argument form reports a field rather than a
        // member.
        super("Attempted to access a non-existing field.");
    }

    /**
     * Initializes a new instance of the MissingFieldException class with a specified error message.
     *
     * @param message The message that describes the error.
     */
    public MissingFieldException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the MissingFieldException class with a specified error message and a reference to the inner exception that is the cause of this exception.
     *
     * @param message The message that describes the error.
     * @param cause   The exception that is the cause of the current exception, or a null reference (Nothing in Visual Basic) if no inner exception is specified.
     */
    public MissingFieldException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Initializes a new instance of the MissingFieldException class with class name and a member name.
     *
     * @param className  The string containing the name of the class.
     * @param memberName The string containing the name of the member.
     */
    public MissingFieldException(String className, String memberName) {
        // Implicitly calls the no-argument MissingMemberException constructor, so the stored text
        // "Attempted to access a missing member." shows only when className is null.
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
        // Formats with the current culture; e.g. className "Foo" and memberName "bar" give "Field
        // 'Foo.bar' not found."
        return StringHelper.format(CultureInfo2.getCurrentCulture(), "Field '{0}' not found.", (className != null && memberName != null) ? new Object[]{className + "." + memberName}
                : new Object[]{});
    }
}
