/*
 * Abstract delegate whose subclasses supply the work that run() performs.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

abstract class DeferredAction2 extends DelegateBase {
  public abstract void run();
}
