/*
 * Abstract step whose subclasses supply apply; being a DelegateBase, it can be passed wherever one
 * is expected.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

abstract class StepBase extends DelegateBase {
    /**
     * Applies this step.
     */
    public abstract void apply();
}
