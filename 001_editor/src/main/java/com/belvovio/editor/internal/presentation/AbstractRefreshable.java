package com.belvovio.editor.internal.presentation;

abstract class AbstractRefreshable extends com.belvovio.editor.internal.c.a.s.ms.System.DelegateBase {
    /**
     * Each subclass defines the refresh action. The base provides none.
     */
    public abstract void refresh();
}
