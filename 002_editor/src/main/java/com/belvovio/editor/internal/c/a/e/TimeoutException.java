/*
 * Exception for operations that ran past a time limit. Its constructors format the message from a
 * template plus arguments. The timeout is boxed as the first argument, or as the second after a
 * description of what ran out. The no-argument form uses a fixed default text.
 */
package com.belvovio.editor.internal.c.a.e;

import com.belvovio.editor.internal.c.a.e.internal.core.TypeAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

@TypeAttribute
public class TimeoutException extends AsposeException {
    public TimeoutException(String message) {
        super(message);
    }

    public TimeoutException(String message, Object... args) {
        super(StringUtil.format(message, args));
    }

    /**
     * Example: template "Waited {0} ms" with 500 gives "Waited 500 ms".
     */
    public TimeoutException(String msg, int timeout) {
        super(StringUtil.format(msg, new Object[]{Integer.valueOf(timeout)}));
    }

    public TimeoutException(String msg, String whatExceeded, int timeout) {
        super(StringUtil.format(msg, new Object[]{whatExceeded, Integer.valueOf(timeout)}));
    }

    public TimeoutException() {
        this("The operation terminated. Timeout has been reached.");
    }
}
