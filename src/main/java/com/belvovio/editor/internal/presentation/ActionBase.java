package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

/**
 * Represents the delegate action base.
 */
abstract class ActionBase extends DelegateBase
{
    /**
     * Executes handler represented by delegate.
     */
    public abstract void execute();
}
