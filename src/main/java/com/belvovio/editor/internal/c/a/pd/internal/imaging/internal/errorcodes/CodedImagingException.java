package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.errorcodes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.messages.ErrorMessages;
import com.belvovio.editor.internal.c.a.pd.internal.raw.ImagingException;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/// 	<summary>
///     Imaging exception carrying an error code.
/// 	</summary>
public class CodedImagingException extends ImagingException
{
    /**
     * Stays 0 for the two constructors that take no code; there is no setter, so it is fixed after
     * construction.
     */
    private int code;

    /// 	<summary>
    /// 	    Initializes a new instance of the <see cref="CodedImagingException" /> class with a specified error message.
    /// 	</summary>
    /// <param name="message">
    /// 	    The message that describes the error.
    /// 	</param>
    public CodedImagingException(String message)
    {
        super(message);
    }

    /// 	<summary>
    /// 	    Initializes a new instance of the <see cref="CodedImagingException" /> class with a specified error message and a reference to the inner exception that is the cause of this exception.
    /// 	</summary>
    /// <param name="message">
    /// 	    The error message that explains the reason for the exception.
    /// 	</param>
    /// <param name="innerException">
    /// 	    The exception that is the cause of the current exception, or null if no inner exception is specified.
    /// 	</param>
    public CodedImagingException(String message, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception innerException)
    {
        super(message, innerException);
    }

    /// 	<summary>
    /// 	    Initializes a new instance of the <see cref="CodedImagingException" /> class with a specified error message and error code.
    /// 	</summary>
    /// <param name="message"> The message. </param> <param name="errorCode"> The error code. </param>
    public CodedImagingException(String message, int errorCode)
    {
        super(message);
        this.code = errorCode;
    }

    /// 	<summary>
    /// 	    Initializes a new instance whose message is the name of the error code in <see cref="ErrorMessages" />.
    /// 	</summary>
    public CodedImagingException(int errorCode)
    {
        // The message is the name EnumBase finds in ErrorMessages for this code, so it
        // follows that mapping rather than free text.
        super(EnumBase.getName(ErrorMessages.class, errorCode));
        this.code = errorCode;
    }

    /**
     * A 0 can mean either a real code of 0 or that no code was given.
     */
    public int getCode()
    {
        return code;
    }
}
