/*
 * Chunked storage of primitive longs. Reads and writes share the same index mapping and page lock.
 * A read may return the pool's default value, while a write always swaps the page in first.
 */
package com.belvovio.editor.internal.c.a.i.internal.chunked;

import com.belvovio.editor.internal.bundled.lib.runtime.internal.options.LoadOptions2;

public class LongArray
  extends ChunkedArray<Long>
{
  public LongArray(long length, LoadOptions2 options, Long defaultValue)
  {
    super(length, options, Long.TYPE, defaultValue);
  }
  
  public final long getLong(long index)
  {
    checkIndex(index);
    int block = (int)(index / this.chunkSize);
    int offset = (int)(index % this.chunkSize);
    Page2 buffer = this.pool.getBuffer(block);
    // Holding the page lock across loading and reading serializes this read with setLong on the
    // same page.
    synchronized (buffer.getLock())
    {
      this.pool.loadIfNeeded(buffer, block);
      long[] array = (long[])buffer.getValue();
      return array != null ? array[offset] : ((Long)this.pool.getValue()).longValue();
    }
  }
  
  public final void setLong(long index, long value)
  {
    checkIndex(index);
    int block = (int)(index / this.chunkSize);
    int offset = (int)(index % this.chunkSize);
    Page2 buffer = this.pool.getBuffer(block);
    synchronized (buffer.getLock())
    {
      this.pool.swapIn(buffer, block);
      ((long[])buffer.getValue())[offset] = value;
    }
  }
}
