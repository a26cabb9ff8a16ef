/*
 * Base for delegate-based tasks; subclasses put their work in execute().
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

abstract class AbstractTask extends DelegateBase {
    /**
     * Runs the task.
     */
    public abstract void execute();
}
