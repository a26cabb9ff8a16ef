package com.belvovio.editor.internal.c.a.pd.internal.iteration;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;

/**
 * Base of the iterators of this package: an enumerator that is also its own enumerable, so a
 * subclass can be returned where a sequence is expected. Subclasses supply next, hasNext, reset
 * and dispose.
 */
public abstract class Traversal<T> implements Enumerable<T>, Enumerator<T> {

  @Override
  public Enumerator<T> iterator() {
    return this;
  }
}
