package com.belvovio.editor.internal.c.a.e.system.exceptions;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;

/**
 * Corresponds to System.MissingMemberException
 *
 */
public class MissingMemberException extends MemberAccessException {

    /**
     * Protected so subclass two-name constructors can fill them; a non-null className switches
     * getMessage to generated text.
     */
    protected String className;
    
    protected String memberName;

    public MissingMemberException() {
        super("Attempted to access a missing member.");
    }

    public MissingMemberException(String message) {
        super(message);
    }

    public MissingMemberException(String message, Throwable cause) {
        super(message,cause);
    }

    public MissingMemberException(String className, String memberName) {
        this.className = className;
        this.memberName = memberName;
    }

    /**
     * For missing member the format of message is specific, use methods and members to get more information
     *
     * @return In case MemberName and ClassName are not null then the message is "Member 'Type.MemberName' not found."
     *      else just message text
     */
    @Override
    public String getMessage() {
        if (className == null)
            return super.getMessage();

        // Example: "Doc" and "title" give "Member 'Doc.title' not found."; the stored message is
        // not used.
        return StringHelper.format (CultureInfo2.getCurrentCulture(), "Member '{0}' not found.", (className == null || memberName == null) ? new Object[0] : new Object[] { className + "." + memberName });
    }

}
