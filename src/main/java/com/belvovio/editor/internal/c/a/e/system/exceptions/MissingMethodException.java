package com.belvovio.editor.internal.c.a.e.system.exceptions;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;

/**
 * Corresponds to System.MissingMethodException
 *
 */
public class MissingMethodException extends MissingMemberException {

    public MissingMethodException() {
        super("Attempted to access a missing method.");
    }

    public MissingMethodException(String message) {
        super(message);
    }

    public MissingMethodException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The implicit superclass constructor runs first, then the names are set; getMessage then
     * ignores the stored text.
     */
    public MissingMethodException(String className, String memberName) {
        this.className = className;
        this.memberName = memberName;
    }

    /**
     * For missing method the format of message is specific, use methods and members to get more information
     *
     * @return In case MemberName and ClassName are not null then the message is "Method 'Type.MemberName' not found."
     *      else just message text
     */
    @Override
    public String getMessage() {
        if (className == null) return super.getMessage();
        // Example: "Doc" and "save" give "Method 'Doc.save' not found."
        return StringHelper.format(CultureInfo2.getCurrentCulture(), "Method '{0}' not found.", (className ==null || memberName == null) ? new Object[0] : new Object[] { className + "." + memberName });
    }
}
