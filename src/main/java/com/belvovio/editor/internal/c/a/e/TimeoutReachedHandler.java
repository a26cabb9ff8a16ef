/*
 * Delegate type for timeout notifications, invoked with a sender object and event arguments.
 */
package com.belvovio.editor.internal.c.a.e;

import com.belvovio.editor.internal.c.a.e.system.EventArgs;
import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;

public abstract class TimeoutReachedHandler extends MulticastDelegate {
    public abstract void invoke(Object obj, EventArgs eventArgs);
}
