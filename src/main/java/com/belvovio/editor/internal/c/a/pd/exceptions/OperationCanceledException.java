/*
 * Exception for a cancelled operation; every constructor forwards to PdfException.
 */
package com.belvovio.editor.internal.c.a.pd.exceptions;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

public class OperationCanceledException extends PdfException {

    private static final long serialVersionUID = 2513400367901600L;

    public OperationCanceledException() {
        super();
    }

    public OperationCanceledException(String MessagePar) {
        super(MessagePar);
    }

    protected OperationCanceledException(String MessagePar, SystemException Val) {
        super(MessagePar, Val);
    }

    /**
     * With only a cause given, the message is Strings.empty instead of a text.
     */
    protected OperationCanceledException(SystemException Val) {
        super(Strings.empty, Val);
    }
}
