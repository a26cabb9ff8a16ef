/*
 * Unchecked exception that Thread's join and sleep throw in place of Java's checked
 * InterruptedException; join uses the default message.
 */
package com.belvovio.editor.internal.c.a.ms.System.Threading;

import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

@SerializableAttribute
public class ThreadInterruptedException extends SystemException {
    public ThreadInterruptedException() {
        super("Thread interrupted");
    }

    public ThreadInterruptedException(String message) {
        super(message);
    }

    public ThreadInterruptedException(String message, com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception inner) {
        super(message, inner);
    }
}
