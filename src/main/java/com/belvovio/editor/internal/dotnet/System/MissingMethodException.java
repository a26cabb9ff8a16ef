package com.belvovio.editor.internal.dotnet.System;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Same naming rules as MissingMemberException, with text worded for methods.
 */
public class MissingMethodException extends MissingMemberException {

    public MissingMethodException() {
        super("Attempted to access a missing method.");
    }

    ///<summary>
    ///Initializes a new instance of the MissingMethodException class with a specified error
    ///message.
    ///</summary>
    ///<param name="message">
    ///A <see cref="T:System.String"/> that describes the error. </param>
    public MissingMethodException(String message) {
        super(message);
    }

    ///<summary>
    ///Initializes a new instance of the MissingMethodException class with a specified error
    ///message and a reference to the inner exception that is the cause of this exception.
    ///</summary>
    ///<param name="message">
    ///A <see cref="T:System.String"/> that describes the error. </param>
    ///<param name="inner">
    ///The exception that is the cause of the current exception. </param>
    public MissingMethodException(String message, Throwable inner) {
        super(message, inner);
    }

    /**
     * The implicit super() runs MissingMemberException's no-argument constructor. So with a null
     * className, getMessage returns "Attempted to access a missing member.".
     */
    public MissingMethodException(String className, String methodName) {
        this.className = className;
        this.memberName = methodName;
    }

    ///<summary>
    ///Gets the error message and the class name of the missing method.
    ///</summary>
    ///<returns>
    ///A <see cref="T:System.String"/> containing the error information.
    ///</returns>
    @Override
    public String getMessage() {
        // super.getMessage() goes through MissingMemberException.getMessage, which takes the same
        // null-className path to the stored message.
        if (this.className == null) {
            return super.getMessage();
        }
        // For example, class "Foo" and method "run" give "Method 'Foo.run' not found."
        return StringUtil.format(CultureInfo2.getDefaultCulture(), "Method '{0}' not found.", ((this.className == null) || (this.memberName == null)) ? new Object[0] : new Object[]{this.className + "." + this.memberName});
    }
}
