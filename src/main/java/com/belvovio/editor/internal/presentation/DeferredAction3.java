/*
 * Base delegate type whose subclasses supply a no-argument execute action.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

abstract class DeferredAction3 extends DelegateBase {
    public abstract void execute();
}
