/*
 * Delegate type whose invoke receives a traversal exception and an accompanying string.
 */
package com.belvovio.editor.internal.c.a.e;

import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;

public abstract class TraversalExceptionsCallback extends MulticastDelegate {
    public abstract void invoke(TraversalAsposeException traversalAsposeException, String str);
}
