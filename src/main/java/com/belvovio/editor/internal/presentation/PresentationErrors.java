/*
 * Builds, without throwing it, the exception that callers raise when a disposed presentation is
 * accessed.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ObjectDisposedException;

/*package*/ class PresentationErrors
{
    /*package*/ static ObjectDisposedException disposed() {
        return new ObjectDisposedException(null, "Cannot access a disposed presentation");
    }
}
