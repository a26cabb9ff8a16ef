/*
 * Abstract delegate with one parameterless, void execute method for subclasses to implement.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

abstract class BaseTask extends DelegateBase {
    public abstract void execute();
}
