package com.belvovio.editor.internal.c.a.t.private_.ms.core.System.Net.Sockets;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

/**
 * Socket Exception.
 * 
 */
public class SocketException extends SystemException {
	/**
	 * Stays 0 when the no-argument constructor is used.
	 */
	private int errorCode;

	/**
	 * Initializes a new instance of the {@link SocketException} class.
	 */
    public SocketException() {
        super("SocketException");
    }
    
	/**
	 * Initializes a new instance of the {@link SocketException} class with an error code.
	 */
    public SocketException(int errorCode) {
        // The code is appended to the message, e.g. 5 gives "SocketException ErrorCode: 5".
        super("SocketException ErrorCode: " + errorCode);
        this.errorCode = errorCode;
    }

}
