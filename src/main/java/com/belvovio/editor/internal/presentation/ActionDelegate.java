package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

/// <summary>
/// Represents a delegate that takes no arguments and returns nothing.
/// </summary>
abstract class ActionDelegate extends DelegateBase {
    /// <summary>
    /// Executes the action.
    /// </summary>
    public abstract void execute();
}
