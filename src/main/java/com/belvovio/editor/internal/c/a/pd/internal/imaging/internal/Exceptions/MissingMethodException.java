/*
 * Reports a method that could not be found, following the same message rules as its base but with
 * the word "Method".
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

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
     * Implicitly runs the base no-argument constructor first, so the stored text is the generic
     * missing-member message, used only if className is null.
     */
    public MissingMethodException(String className, String memberName) {
        this.className = className;
        this.memberName = memberName;
    }

    @Override
	public String getMessage() {
        if (className == null) {
            return super.getMessage();
        }

        // ("Parser", "run") gives "Method 'Parser.run' not found."
        return StringUtils.format(CultureInfo2.getCurrentCulture(), "Method '{0}' not found.",
                (className != null) && (memberName != null) ? new Object[]{className + '.' + memberName} : new Object[0]);
    }
}
