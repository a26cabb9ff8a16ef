/*
 * Exception carrying an integer socket error code, with the code included in the message when one
 * is given.
 */
package com.belvovio.editor.internal.compat.dotnet.ms.core.System.Net.Sockets;

import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

@SerializableAttribute
public class SocketException extends SystemException {
    private int errorCode;

    /**
     * Leaves errorCode at its default of 0.
     */
    public SocketException() {
        super("SocketException");
    }

    public SocketException(int errorCode) {
        // For code 10061 the message reads "SocketException ErrorCode: 10061".
        super("SocketException ErrorCode: " + errorCode);

        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
