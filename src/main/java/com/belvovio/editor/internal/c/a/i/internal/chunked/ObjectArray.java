/*
 * Chunked storage for reference elements of a given class. A TypedArrayAccessor, built from that
 * class and the default value, reads and writes elements inside a page's array. Index mapping,
 * locking and paging follow the primitive arrays: reads load the page if needed, and writes swap
 * it in under the page lock.
 */
package com.belvovio.editor.internal.c.a.i.internal.chunked;

import com.belvovio.editor.internal.c.a.i.internal.elements.TypedArrayAccessor;
import com.belvovio.editor.internal.bundled.lib.runtime.internal.options.LoadOptions2;

public final class ObjectArray<T>
  extends ChunkedArray<T>
{
  private final TypedArrayAccessor<T> accessor;
  
  public ObjectArray(long length, LoadOptions2 options, Class<T> cls, T defaultValue)
  {
    super(length, options, cls, defaultValue);
    this.accessor = new TypedArrayAccessor<>(cls, defaultValue);
  }
  
  public T getItem(long index)
  {
    checkIndex(index);
    int block = (int)(index / this.chunkSize);
    int offset = (int)(index % this.chunkSize);
    Page2 buffer = this.pool.getBuffer(block);
    synchronized (buffer.getLock())
    {
      this.pool.loadIfNeeded(buffer, block);
      return (T)this.accessor.getElement(buffer.getValue(), offset);
    }
  }
  
  public void setItem(long index, T value)
  {
    checkIndex(index);
    int block = (int)(index / this.chunkSize);
    int offset = (int)(index % this.chunkSize);
    Page2 buffer = this.pool.getBuffer(block);
    synchronized (buffer.getLock())
    {
      this.pool.swapIn(buffer, block);
      this.accessor.setElement(buffer.getValue(), offset, value);
    }
  }
}
