/*
 * Declares a callback with no arguments and no result on top of DelegateBase; subclasses, such as
 * the one in EmptyCallback, supply invoke.
 */
package com.belvovio.editor.internal.c.a.s.internal.util;

import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

public abstract class VoidCallback extends DelegateBase {
    public abstract void invoke();
}
