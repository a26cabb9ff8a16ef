/*
 * Abstract base over RecordBase whose package-private visit method does nothing unless a subclass
 * overrides it.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public abstract class ModelElement extends RecordBase {
  void visit(Object visitor) {
  }
}
