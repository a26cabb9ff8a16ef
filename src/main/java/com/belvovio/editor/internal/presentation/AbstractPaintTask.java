/*
 * Base for delegate tasks whose single action is a parameterless paint call.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

abstract class AbstractPaintTask extends DelegateBase {
    public abstract void paint();
}
