package com.belvovio.editor.internal.compat.runtime.dotnet.internal.Exceptions.Net;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ExceptionMarker;

/**
 * The exception that is thrown when the wire protocol is violated.
 */
@ExceptionMarker
public class ProtocolViolationException extends InvalidOperationException {
    /**
     * No message is passed, so the message comes from the base class's no-argument constructor.
     */
    public ProtocolViolationException() {
    }

    public ProtocolViolationException(String message) {

        super(message);
    }
}
