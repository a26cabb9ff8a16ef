/*
 * Delegate base whose subclasses supply one parameterless execute action.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

abstract class AbstractPlayback extends DelegateBase {
    public abstract void execute();
}
