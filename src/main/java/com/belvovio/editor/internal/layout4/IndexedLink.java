/*
 * A doubly linked node that carries an index and a long offset, and can report and undo its
 * linking.
 */
package com.belvovio.editor.internal.layout4;

interface IndexedLink {
  IndexedLink getNext();

  void setNext(IndexedLink value);

  IndexedLink getPrevious();

  void setPrevious(IndexedLink value);

  int getIndex();

  void setIndex(int value);

  long getOffset();

  void setOffset(long value);

  boolean isLinked();

  void unlink();
}
