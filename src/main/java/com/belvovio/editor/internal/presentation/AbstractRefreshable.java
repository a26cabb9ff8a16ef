/*
 * Declares one abstract refresh operation on a DelegateBase subclass.
 */
package com.belvovio.editor.internal.presentation;

abstract class AbstractRefreshable extends com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase {
    public abstract void refresh();
}
