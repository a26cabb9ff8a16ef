/*
 * Base for delegates wrapping a no-argument action that returns nothing.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

abstract class DeferredAction4 extends DelegateBase {
    public abstract void run();
}
