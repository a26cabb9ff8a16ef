package com.belvovio.editor.internal.c.a.e.system.exceptions;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;

/**
 * Corresponds to System.MissingFieldException
 *
 */
public class MissingFieldException extends MissingMemberException {


    public MissingFieldException() {
        super("Attempted to access a non-existing field.");
    }
    
    public MissingFieldException(String message) {
        super(message);
    }

    public MissingFieldException(String message, Throwable cause) {
        super(message,cause);
    }

    /**
     * Initializes a new instance of the MissingFieldException class with class name and member name.
     *
     * @param className Name of the class.
     * @param memberName Name of the member.
     */
    public MissingFieldException(String className, String memberName) {
        // Only the names are set; the implicit superclass constructor runs first, and getMessage
        // builds the text from these names.
        this.className = className;
        this.memberName = memberName;
    }

    /**
     * For missing field the format of message is specific, use methods and members to get more information
     *
     * @return In case MemberName and ClassName are not null then the message is "Field 'Type.MemberName' not found."
     *      else just message text
     */
    @Override
    public String getMessage() {
        // Without a class name the stored message is returned as is.
        if (this.className == null)
            return super.getMessage();

        // With a class name the stored message is ignored; "Doc" and "title" give "Field
        // 'Doc.title' not found."
        return StringHelper.format (CultureInfo2.getCurrentCulture(), "Field '{0}' not found.", (this.className == null || this.memberName == null) ? new Object[0] : new Object[] {this.className + "." + this.memberName});
    }

}
