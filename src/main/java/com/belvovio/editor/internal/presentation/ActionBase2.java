/*
 * Base for delegates that run an action without arguments or a result.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

abstract class ActionBase2 extends DelegateBase {
    public abstract void run();
}
