/*
 * Declares an abstract task built on DelegateBase; subclasses put their work in run.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

abstract class ChartTaskBase extends DelegateBase {
    public abstract void run();
}
