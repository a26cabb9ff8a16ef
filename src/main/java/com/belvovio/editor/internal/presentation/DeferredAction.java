/*
 * Abstract callback on DelegateBase; subclasses supply their work by overriding run().
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

abstract class DeferredAction extends DelegateBase {
    public abstract void run();
}
