package com.belvovio.editor.internal.c.a.s.exceptions;

import com.belvovio.editor.internal.c.a.e.system.exceptions.MemberAccessException;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * The exception thrown when there is an attempt to access a class member that does not exist.
 */
public class MissingMemberException extends MemberAccessException {

    protected String className;
    protected String memberName;
    protected byte[] signature;

    /**
     * Initializes a new instance of the System.MissingMemberException class.
     */
    public MissingMemberException() {
        super("Attempted to access a missing member.");
    }

    /**
     * Initializes a new instance of the System.MissingMemberException class with a specified error message.
     *
     * @param message The message that describes the error.
     */
    public MissingMemberException(String message) {
        super(message);
    }

    public MissingMemberException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public MissingMemberException(String className, String memberName)
    {
        this.className = className;
        this.memberName = memberName;
    }

    @Override
    public String getMessage() {
        if (className == null) {
            return super.getMessage();
        }

        return StringHelper.format(
                BindingContext.getCulture(),
                "Member '{0}' not found.",
                className != null && memberName != null ?
                        new Object[]{className + "." + memberName}
                        : new Object[0]
        );
    }
}
