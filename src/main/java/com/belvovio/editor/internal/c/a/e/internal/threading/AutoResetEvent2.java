package com.belvovio.editor.internal.c.a.e.internal.threading;

import com.belvovio.editor.internal.c.a.ms.System.Threading.EventWaitHandle;

/**
 * Starts unsignaled, in the auto-reset mode (0).
 */
public final class AutoResetEvent2 extends EventWaitHandle {
    public AutoResetEvent2() {
        super(false, 0);
    }
}
