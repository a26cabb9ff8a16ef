package com.belvovio.editor.internal.compat.runtime.dotnet.internal.Exceptions.Net;

import com.belvovio.editor.internal.compat.runtime.dotnet.internal.Exceptions.ComponentModel.Win32Exception;
import com.belvovio.editor.internal.c.a.ms.System.Runtime.InteropServices.Marshal;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ExceptionMarker;

/**
 * The exception that is thrown when a ({@code HttpListener}) object encounters an error processing
 * a request.
 */
@ExceptionMarker
public class HttpListenerException extends Win32Exception {

    /**
     * Initializes a new instance of the ({@code HttpListenerException}) class
     * based on the last Win32 error that was encountered.
     */
    public HttpListenerException() {
        // Reads the code from Marshal.getLastWin32Error when the exception is built, the same way the
        // Win32Exception default does.
        super(Marshal.getLastWin32Error());
    }

    /**
     * Initializes a new instance of the ({@code HttpListenerException}) class
     * with the specified error code.
     *
     * @param errorCode The last Win32 error that was encountered.
     */
    public HttpListenerException(int errorCode) {
        // No custom message is set, so getMessage looks the text up from the code.
        super(errorCode);
    }

    /**
     * Initializes a new instance of the ({@code HttpListenerException}) class
     * with the specified error code and custom message.
     *
     * @param errorCode The last Win32 error that was encountered.
     * @param message   The custom message that provides information about
     *                  the last Win32 error that was encountered.
     */
    public HttpListenerException(int errorCode, String message) {
        super(errorCode, message);
        // When not null, this text replaces the looked-up text in getMessage.
        customMessage = message;
    }

    /**
     * Gets the last error code encountered.
     */
    @Override
    public int getErrorCode() {
        // Returns the same value as getNativeErrorCode.
        return super.getNativeErrorCode();
    }

    private String customMessage;

    /**
     * Gets the error message associated with the last Win32 error that was encountered.
     */
    @Override
    public String getMessage() {
        // A custom message wins. When it is null, the text comes from the error code and args.
        return customMessage != null ? customMessage : super.getMessage();
    }

}
