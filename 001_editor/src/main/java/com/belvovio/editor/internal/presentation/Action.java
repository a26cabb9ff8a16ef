package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.ms.System.DelegateBase;

/**
 * Delegate that takes no arguments and returns nothing.
 */
abstract class Action extends DelegateBase {

    public abstract void run();
}
