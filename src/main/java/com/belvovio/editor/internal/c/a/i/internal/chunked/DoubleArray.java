/*
 * Chunked storage of primitive doubles. An index becomes a chunk number and an offset, and the
 * element is accessed under that chunk page's lock. Reads call loadIfNeeded and return the pool's
 * default value when the page holds no array. Writes call swapIn before storing.
 */
package com.belvovio.editor.internal.c.a.i.internal.chunked;

import com.belvovio.editor.internal.bundled.lib.runtime.internal.options.LoadOptions2;

public class DoubleArray
  extends ChunkedArray<Double>
{
  public DoubleArray(long length, LoadOptions2 options, Double defaultValue)
  {
    super(length, options, Double.TYPE, defaultValue);
  }
  
  public final double getDouble(long index)
  {
    checkIndex(index);
    int block = (int)(index / this.chunkSize);
    int offset = (int)(index % this.chunkSize);
    Page2 buffer = this.pool.getBuffer(block);
    synchronized (buffer.getLock())
    {
      this.pool.loadIfNeeded(buffer, block);
      double[] array = (double[])buffer.getValue();
      return array != null ? array[offset] : ((Double)this.pool.getValue()).doubleValue();
    }
  }
  
  public final void setDouble(long index, double value)
  {
    checkIndex(index);
    int block = (int)(index / this.chunkSize);
    int offset = (int)(index % this.chunkSize);
    Page2 buffer = this.pool.getBuffer(block);
    synchronized (buffer.getLock())
    {
      // The store below indexes the page's array directly, so it relies on swapIn leaving a
      // non-null array in the page.
      this.pool.swapIn(buffer, block);
      ((double[])buffer.getValue())[offset] = value;
    }
  }
}
