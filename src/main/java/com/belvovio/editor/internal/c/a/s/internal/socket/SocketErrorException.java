/*
 * A system exception for socket errors. The int constructor puts the code into the message and
 * keeps it in mErrorCode, while the no-argument constructor leaves the code at 0.
 */
package com.belvovio.editor.internal.c.a.s.internal.socket;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

@Attribute2
public class SocketErrorException extends SystemException {

    private int mErrorCode;

    public SocketErrorException() {
        super("SocketException");
    }

    public SocketErrorException(int errorCode) {
        super("SocketException ErrorCode: " + errorCode);
        mErrorCode = errorCode;
    }
}
