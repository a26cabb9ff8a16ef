package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.ms.System.DelegateBase;

/**
 * Callback with no arguments and no result; subclasses put the work in run().
 */
abstract class ActionBase2 extends DelegateBase {
    public abstract void run();
}
