package com.belvovio.editor.internal.disposal;

/**
 * Base class with a finalizer.
 */
public abstract class DisposableBase {
  protected DisposableBase() {}

  @Override
  protected void finalize() throws Throwable {
    // Only delegates to Object's finalizer, so subclasses that override finalize should still call
    // super.
    super.finalize();
  }
}
