package com.belvovio.editor.internal.dotnet.System;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Base for the missing-method and missing-field exceptions. It carries optional class and member
 * names that getMessage turns into text.
 */
public class MissingMemberException extends SystemException2 {

    public MissingMemberException() {
        super("Attempted to access a missing member.");
    }

    ///<summary>
    ///Initializes a new instance of the MissingMemberException class with a specified error
    ///message.
    ///</summary>
    ///<param name="message">
    ///A <see cref="T:System.String"/> that describes the error. </param>
    public MissingMemberException(String message) {
        super(message);
    }

    ///<summary>
    ///Initializes a new instance of the MissingMemberException class with a specified error
    ///message and a reference to the inner exception that is the cause of this exception.
    ///</summary>
    ///<param name="message">
    ///A <see cref="T:System.String"/> that describes the error. </param>
    ///<param name="inner">
    ///The exception that is the cause of the current exception. </param>
    public MissingMemberException(String message, Throwable inner) {
        super(message, inner);
    }

    /**
     * Protected so that subclass constructors can assign the names directly. No setters exist.
     */
    protected String className;
    protected String memberName;
    protected byte[] signature;

    /**
     * No message is passed up. When className is non-null, getMessage builds the text from the two
     * names.
     */
    public MissingMemberException(String className, String memberName) {
        this.className = className;
        this.memberName = memberName;
    }

    ///<summary>
    ///Gets the error message and the class name of the missing member.
    ///</summary>
    ///<returns>
    ///A <see cref="T:System.String"/> containing the error information.
    ///</returns>
    @Override
    public String getMessage() {
        // Without a class name, the message from the constructor chain is used as is.
        if (this.className == null) {
            return super.getMessage();
        }
        // For example, class "Foo" and member "Bar" give "Member 'Foo.Bar' not found."
        return StringUtil.format(CultureInfo2.getDefaultCulture(), "Member '{0}' not found.", ((this.className == null) || (this.memberName == null)) ? new Object[0] : new Object[]{this.className + "." + this.memberName});
    }
}
