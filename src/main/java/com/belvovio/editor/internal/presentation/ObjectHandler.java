/*
 * Delegate base whose subclasses act on one object through handle.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

abstract class ObjectHandler<TObj> extends DelegateBase {
    public abstract void handle(TObj obj);
}
