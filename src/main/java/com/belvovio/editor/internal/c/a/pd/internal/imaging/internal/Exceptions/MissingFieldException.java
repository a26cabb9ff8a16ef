/*
 * Reports a field that could not be found, naming it as class.member when both names are known.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public class MissingFieldException extends MissingMemberException {
    public MissingFieldException() {
        super("Attempted to access a non-existing field.");
    }

    public MissingFieldException(String message) {
        super(message);
    }

    public MissingFieldException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The implicit call to the base no-argument constructor stores the generic missing-member
     * text, which getMessage replaces once className is set.
     */
    public MissingFieldException(String className, String memberName) {
        this.className = className;
        this.memberName = memberName;
    }

    @Override
	public String getMessage() {
        if (className == null) {
            return super.getMessage();
        }
        // ("Point", "X") gives "Field 'Point.X' not found."; with a null memberName no argument is
        // passed to the format.
        return StringUtils.format(CultureInfo2.getCurrentCulture(), "Field '{0}' not found.",

                className != null && memberName != null ? new Object[]{className + "." + memberName} : new Object[0]);
    }
}
