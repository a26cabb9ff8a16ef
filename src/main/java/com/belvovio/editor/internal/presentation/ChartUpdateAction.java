package com.belvovio.editor.internal.presentation;

/**
 * Represents an action without arguments.
 */
abstract class ChartUpdateAction extends com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase {
    /**
     * Executes the action.
     */
    public abstract void execute();
}
