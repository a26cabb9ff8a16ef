package com.belvovio.editor.internal.dotnet.System;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Same naming rules as MissingMemberException, with text worded for fields.
 */
public class MissingFieldException extends MissingMemberException {

    public MissingFieldException() {
        super("Attempted to access a non-existing field.");
    }

    ///<summary>
    ///Initializes a new instance of the MissingFieldException class with a specified error
    ///message.
    ///</summary>
    ///<param name="message">
    ///A <see cref="T:System.String"/> that describes the error. </param>
    public MissingFieldException(String message) {
        super(message);
    }

    ///<summary>
    ///Initializes a new instance of the MissingFieldException class with a specified error
    ///message and a reference to the inner exception that is the cause of this exception.
    ///</summary>
    ///<param name="message">
    ///A <see cref="T:System.String"/> that describes the error. </param>
    ///<param name="inner">
    ///The exception that is the cause of the current exception. </param>
    public MissingFieldException(String message, Throwable inner) {
        super(message, inner);
    }

    /**
     * The implicit super() runs MissingMemberException's no-argument constructor. So a null
     * className leads getMessage to "Attempted to access a missing member.".
     */
    public MissingFieldException(String className, String fieldName) {
        this.className = className;
        this.memberName = fieldName;
    }

    ///<summary>
    ///Gets the error message and the class name of the missing field.
    ///</summary>
    ///<returns>
    ///A <see cref="T:System.String"/> containing the error information.
    ///</returns>
    @Override
    public String getMessage() {
        // A null className falls back to the message stored by the constructor chain.
        if (this.className == null) {
            return super.getMessage();
        }
        // For example, class "Foo" and field "count" give "Field 'Foo.count' not found."
        return StringUtil.format(CultureInfo2.getDefaultCulture(), "Field '{0}' not found.", ((this.className == null) || (this.memberName == null)) ? new Object[0] : new Object[]{this.className + "." + this.memberName});
    }
}
