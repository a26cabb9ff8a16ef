package com.belvovio.editor.internal.c.a.pd.internal.interop;

import com.belvovio.editor.internal.dotnet.System.SystemException2;

/// The exception that is thrown when an external component fails.
/// It carries the HRESULT of the error.
/// 
public class ExternalException2 extends SystemException2 {

    /**
     * Message used by the no-argument constructor.
     */
    private static final String DEFAULT_MESSAGE = "External component has thrown an exception.";

    /// Initializes a new instance of 
    /// the <see cref="ExternalException" /> class with a system-supplied error message.
    /// 
    public ExternalException2() {
        super(DEFAULT_MESSAGE);
        // The first three constructors all store this same code. Only the constructor that takes
        // an explicit errorCode stores a different one.
        super.setErrorCode(-2147467259); // E_FAIL
    }

    /// Initializes a new instance of the <see cref="ExternalException" /> class with the specified message.
    /// 
    /// <param name="message">The message.</param>
    /// 
    public ExternalException2(String message) {
        super(message);
        super.setErrorCode(-2147467259); // E_FAIL
    }

    /// Initializes a new instance of the <see cref="ExternalException" /> class with the specified 
    /// message and the base exception.
    /// 
    /// <param name="message">The message.</param>
    /// <param name="baseException">The base exception.</param>
    /// 
    public ExternalException2(String message, Throwable baseException) {
        super(message, baseException);
        super.setErrorCode(-2147467259); // E_FAIL
    }

    /// 
    /// Initializes a new instance of the <see cref="T:System.Runtime.InteropServices.ExternalException" /> class
    /// with a specified error message and error code.
    /// 
    /// <param name="message">
    /// The <see cref="P:System.Exception.Message" /> that explains the reason for the exception.
    /// </param>
    /// <param name="errorCode">The HRESULT of the error.</param>
    /// 
    public ExternalException2(String message, int errorCode) {
        super(message);
        // The caller's code is stored unchanged, without any validation.
        super.setErrorCode(errorCode);
    }

    /**
     * Reads HRESULT of the error
     *
     * @return The HRESULT error code
     */
    public int readHResult() {
        // This reads through the base class getter. The constructors store the code with
        // setErrorCode.
        return super.getHResult();
    }

}
