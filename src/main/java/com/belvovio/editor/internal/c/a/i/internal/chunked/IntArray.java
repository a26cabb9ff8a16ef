/*
 * Chunked storage of primitive ints. getInt and setInt split the index by chunkSize, fetch the
 * page from the pool and work under its lock. Reading loads the page if needed, and writing swaps
 * it in.
 */
package com.belvovio.editor.internal.c.a.i.internal.chunked;

import com.belvovio.editor.internal.bundled.lib.runtime.internal.options.LoadOptions2;

public class IntArray
  extends ChunkedArray<Integer>
{
  public IntArray(long length, LoadOptions2 options, Integer defaultValue)
  {
    super(length, options, Integer.TYPE, defaultValue);
  }
  
  public final int getInt(long index)
  {
    checkIndex(index);
    int block = (int)(index / this.chunkSize);
    int offset = (int)(index % this.chunkSize);
    Page2 buffer = this.pool.getBuffer(block);
    synchronized (buffer.getLock())
    {
      this.pool.loadIfNeeded(buffer, block);
      int[] array = (int[])buffer.getValue();
      // A page whose value is still null after loadIfNeeded answers with the pool's default value,
      // so untouched chunks need no array.
      return array != null ? array[offset] : ((Integer)this.pool.getValue()).intValue();
    }
  }
  
  public final void setInt(long index, int value)
  {
    checkIndex(index);
    int block = (int)(index / this.chunkSize);
    int offset = (int)(index % this.chunkSize);
    Page2 buffer = this.pool.getBuffer(block);
    synchronized (buffer.getLock())
    {
      this.pool.swapIn(buffer, block);
      ((int[])buffer.getValue())[offset] = value;
    }
  }
}
