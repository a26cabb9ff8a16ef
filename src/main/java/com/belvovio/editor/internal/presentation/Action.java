/*
 * Abstract DelegateBase subclass whose implementations supply a no-argument run.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

abstract class Action extends DelegateBase {

    public abstract void run();
}
