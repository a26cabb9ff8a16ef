package com.belvovio.editor.internal.c.a.e.internal.threading;

import com.belvovio.editor.internal.c.a.e.system.threading.EventWaitHandle;

/**
 * Declares no constructor, so only the no-argument EventWaitHandle constructor is used.
 */
public final class AutoResetEvent2 extends EventWaitHandle {
}
