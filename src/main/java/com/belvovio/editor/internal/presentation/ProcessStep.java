/*
 * Declares an abstract step with a single run operation, built on DelegateBase.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

/**
 * Represents process step.
 */
abstract class ProcessStep extends DelegateBase {
    public abstract void run();
}
