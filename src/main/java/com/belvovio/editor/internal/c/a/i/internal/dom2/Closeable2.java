/*
 * Reports whether it is open, and closes through close.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom2;

public interface Closeable2 {

  boolean isOpen();

  void close();
}
