package com.belvovio.editor.internal.c.a.i.internal.Exceptions;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.system.exceptions.MemberAccessException;

/**
 * The exception that is thrown when there is an attempt to dynamically access a type member that does not exist.
 */
public class MissingMemberException extends MemberAccessException {

    /**
     * Set only by the two-string constructors; a non-null className makes getMessage build the
     * formatted text.
     */
    protected String className;
    protected String memberName;
    protected byte[] signature;

    /**
     * Initializes a new instance of the MissingMemberException class.
     */
    public MissingMemberException() {
        super("Attempted to access a missing member.");
    }

    /**
     * Initializes a new instance of the MissingMemberException class with a specified error message.
     *
     * @param message The message that describes the error.
     */
    public MissingMemberException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the MissingMemberException class with a specified error message and a reference to the inner exception that is the cause of this exception.
     *
     * @param message The message that describes the error.
     * @param cause   The exception that is the cause of the current exception, or a null reference (Nothing in Visual Basic) if no inner exception is specified.
     */
    public MissingMemberException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Initializes a new instance of the MissingMemberException class with class name and a member name.
     *
     * @param className  The string containing the name of the class.
     * @param memberName The string containing the name of the member.
     */
    public MissingMemberException(String className, String memberName) {
        // Implicitly calls the no-argument base constructor, so any plain message comes from
        // MemberAccessException.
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
        // Without a class name, the message from MemberAccessException is returned.
        if (className == null) {
            return super.getMessage();
        }
        // E.g. "Member 'Foo.bar' not found."; the field and method subclasses replace this text
        // and reach it only when className is null.
        return StringHelper.format(CultureInfo2.getCurrentCulture(), "Member '{0}' not found.", (className != null && memberName != null) ? new Object[]{className + "." + memberName}
                : new Object[]{});
    }
}
