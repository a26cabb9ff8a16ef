/*
 * Builds an EventWaitHandle in mode 1 with the initial signaled state the caller passes.
 */
package com.belvovio.editor.internal.c.a.e.internal.threading;

import com.belvovio.editor.internal.c.a.ms.System.Threading.EventWaitHandle;

public final class ManualResetEvent2 extends EventWaitHandle {
    public ManualResetEvent2(boolean initialState) {
        super(initialState, 1);
    }
}
