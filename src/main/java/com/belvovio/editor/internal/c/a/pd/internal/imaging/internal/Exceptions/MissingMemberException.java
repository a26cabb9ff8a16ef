package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions;

import com.belvovio.editor.internal.c.a.e.system.exceptions.MemberAccessException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Base for the missing-field and missing-method exceptions; when a class name is set, getMessage
 * builds its text from the class and member names instead of the stored message.
 */
public class MissingMemberException extends MemberAccessException {

    /**
     * Protected so the subclasses' two-name constructors can set them directly; both stay null
     * with every other constructor.
     */
    protected String className, memberName;
    protected byte[] signature;

    public MissingMemberException() {
        super("Attempted to access a missing member.");
    }

    public MissingMemberException(String message) {
        super(message);
    }

    public MissingMemberException(String message, Throwable cause) {
        super(message, cause);
    }

    public MissingMemberException(String className, String memberName) {
        this.className = className;
        this.memberName = memberName;
    }

    @Override
	public String getMessage() {
        // Without a class name, the text given to the constructor, or the default, is returned as
        // stored.
        if (className == null) {
            return super.getMessage();
        }

        // ("Shape", "area") gives "Member 'Shape.area' not found."
        return StringUtils.format(CultureInfo2.getCurrentCulture(), "Member '{0}' not found.",
                (className != null) && (memberName != null) ? new Object[]{className + '.' + memberName} : new Object[0]);
    }
}
