/*
 * Splits a long index range into fixed-size chunks, each held in a Page2 whose array is loaded,
 * swapped in and reset by a BufferCacheBase pool that also holds the default value. Typed
 * subclasses read and write single elements, while this class sizes the chunks, resizes them and
 * copies ranges. A range copy turns each side into a sequence of Segments: one per chunk for
 * chunked storage, or a single ObjectSegment for a plain array. PairEnumerator walks both
 * sequences in step, cutting them into equal-length pairs that copySegments copies under both
 * segments' locks. Reading sides use DefaultingSegment and writing sides use PassiveSegment.
 */
package com.belvovio.editor.internal.c.a.i.internal.chunked;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.buffers.BufferCacheBase;
import com.belvovio.editor.internal.buffers.BufferCacheFactory;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.bundled.lib.runtime.internal.threading.ElementSize;
import com.belvovio.editor.internal.bundled.lib.runtime.internal.options.LoadOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.GC;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.segments.DefaultingSegment;
import com.belvovio.editor.internal.c.a.i.internal.segments.ObjectSegment;
import com.belvovio.editor.internal.c.a.i.internal.segments.PassiveSegment;
import com.belvovio.editor.internal.c.a.i.internal.segments.Segment;
import com.belvovio.editor.internal.c.a.i.internal.segments.SegmentCursorSource;
import com.belvovio.editor.internal.c.a.i.internal.segments.SegmentPair;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class ChunkedArray<T>
  implements IDisposable
{
  /**
   * Receives the chunks array at creation and again after each resize that changes the chunk
   * count, and stores the default value.
   */
  public final BufferCacheBase pool;
  /**
   * Fixed at construction and kept by setLength. An array created with length 10 has chunkSize 10,
   * and growing it to 25 then gives 3 chunks.
   */
  public final int chunkSize;
  private Page2[] chunks;
  private long length;
  
  public ChunkedArray(long length, LoadOptions2 options, Class<?> cls, Object defaultValue)
  {
    if (length < 0L) {
      throw new ArgumentOutOfRangeException("arraySize", "array size is less than zero.");
    }
    if (options == null) {
      options = LoadOptions2.create();
    }
    int itemSize = ElementSize.sizeOf(cls);
    if (options.getBufferSize() < itemSize) {
      throw new ArgumentOutOfRangeException("MaxBufferSize", "Maximum buffer size is less than item size.");
    }
    this.length = length;
    // With a buffer size of 4096 and an item size of 4, each chunk holds 1024 items. A length of
    // 2500 then gives 3 chunks, the last holding 452.
    int chunkSize = options.getBufferSize() / itemSize;
    // Clamping to the length keeps a short array from getting a chunk larger than itself; length 0
    // gives chunk size 0.
    if (chunkSize > this.length) {
      chunkSize = (int)this.length;
    }
    this.chunkSize = chunkSize;
    int chunkCount = 0;
    // A zero chunk size leaves zero chunks, so no division by zero runs here.
    if (this.chunkSize > 0) {
      // one extra chunk for a partially filled tail
      chunkCount = (int)(length / this.chunkSize + MathUtils.nonZero(
        length % this.chunkSize));
    }
    this.chunks = new Page2[chunkCount];
    for (int i = 0; i < chunkCount; i++) {
      this.chunks[i] = new Page2();
    }
    // The pool is created only after every page exists, because it is handed the chunks array.
    this.pool = BufferCacheFactory.create(cls, options, this.chunks, this.chunkSize);
    this.pool.setValue(defaultValue);
  }
  
  public final long getLength()
  {
    return this.length;
  }
  
  public final Object getDefaultValue()
  {
    return this.pool.getValue();
  }
  
  @Override
  public final void dispose()
  {
    this.pool.dispose();
    Page2[] buffers = this.chunks;
    for (Page2 buffer : buffers)
    {
      buffer.setValue(null);
    }
  }
  
  /**
   * Resets the pool, then clears each page's array and dirty flag. A garbage collection is
   * requested only when the pool reports itself not dirty after the reset.
   */
  public final void reset()
  {
    this.pool.reset();
    for (Page2 buffer : this.chunks)
    {
      buffer.setValue(null);
      buffer.setDirty(false);
    }
    if (!this.pool.isDirty()) {
      GC.collect();
    }
  }
  
  /**
   * Writes the chunk number and in-chunk offset into slot 0 of each holder, standing in for out
   * parameters. Needs a nonzero chunkSize.
   */
  final void locate(long itemIndex, int[] block, int[] offset)
  {
    block[0] = (int)(itemIndex / this.chunkSize);
    offset[0] = (int)(itemIndex % this.chunkSize);
  }
  
  /**
   * Updates the length and recomputes the chunk count with the unchanged chunk size. Growing
   * appends fresh pages and shrinking truncates the array; the pool gets the new array only when
   * the count changes. Divides by chunkSize, so the array must have been created with a positive
   * length.
   */
  public final void setLength(long value)
  {
    this.length = value;
    long chunkCount = value / this.chunkSize + MathUtils.nonZero(
      value % this.chunkSize);
    if (chunkCount != this.chunks.length)
    {
      int oldChunkCount = this.chunks.length;
      this.chunks = Arrays.copyOf(this.chunks, (int)chunkCount);
      for (int i = oldChunkCount; i < chunkCount; i++) {
        this.chunks[i] = new Page2();
      }
      this.pool.setBuffers(this.chunks);
    }
  }
  
  void checkIndex(long index)
  {
    if ((index < 0L) || (index >= this.length)) {
      throw new ArgumentOutOfRangeException("itemIndex", "item index is out of range.");
    }
  }
  
  /**
   * The source is read through defaulting segments and the target written through passive
   * segments, length elements on each side.
   */
  public static void copy(ChunkedArray<?> sourceArray, long sourceIndex, ChunkedArray<?> targetArray, long targetIndex, long length)
  {
    copySegments(sourceArray.segments(sourceIndex, length, true), 
      targetArray.segments(targetIndex, length, false));
  }
  
  /**
   * Copies from this storage starting at sourceIndex into the plain array targetArray starting at
   * targetIndex.
   */
  public final void copyIn(long sourceIndex, Object targetArray, long targetIndex, long length)
  {
    copySegments(segments(sourceIndex, length, true), 
      singleSegment(targetArray, targetIndex, length));
  }
  
  /**
   * Copies the other way: from the plain array targetArray at targetIndex into this storage at
   * sourceIndex, which passive segments swap in.
   */
  public final void copyOut(long sourceIndex, Object targetArray, long targetIndex, long length)
  {
    copySegments(singleSegment(targetArray, targetIndex, length), 
      segments(sourceIndex, length, false));
  }
  
  /**
   * active picks DefaultingSegment when true or PassiveSegment when false for every segment
   * yielded.
   */
  public final IGenericEnumerable<Segment> segments(long sourceOffset, long count, boolean active)
  {
    return new ChunkedArray.SegmentEnumerator(this, sourceOffset, 
      count, active);
  }
  
  /**
   * Each hasNext call on the pair iterator produces the next pair, which next then returns. Both
   * segment sources are locked, first then second, for the duration of each array copy. The
   * iterator is disposed even when a copy throws.
   */
  private static void copySegments(IGenericEnumerable<Segment> sourceSegments, IGenericEnumerable<Segment> targetSegments)
  {
    Iterator pairs = new ChunkedArray.PairEnumerator(
      sourceSegments, targetSegments).iterator();
    try
    {
      while (pairs.hasNext())
      {
        SegmentPair pair = (SegmentPair)pairs.next();
        synchronized (pair.first.getSource())
        {
          synchronized (pair.second.getSource())
          {
            // Passes each side's array with its start offset and the shared pair count, all cast
            // to int.
            ArrayHelper2.copy((Object)pair.first.getArray(), (int)pair.first.start, 
              (Object)pair.second.getArray(), (int)pair.second.start, (int)pair.count);
          }
        }
      }
    }
    finally
    {
      if (TypeHelper.isInstance(pairs, IDisposable.class)) {
        ((IDisposable)pairs).dispose();
      }
    }
  }
  
  /**
   * Wraps a plain array as a one-item segment list covering offset up to offset + length.
   */
  private static IGenericEnumerable<Segment> singleSegment(Object array, long offset, long length)
  {
    List<Segment> segments = new List<Segment>();
    segments.add(new ObjectSegment(array, offset, length));
    return segments;
  }
  
  // walks two segment sequences in step, yielding pieces of equal length
  private static class PairEnumerator
    implements IGenericEnumerable<SegmentPair>, IGenericEnumerator
  {
    private final IGenericEnumerator<Segment> first;
    private final IGenericEnumerator<Segment> second;
    private boolean finished = false;
    /**
     * Stays null until the first hasNext, which is how hasNext knows to fetch the first segment
     * from each side.
     */
    private SegmentPair pair;
    private Segment firstSegment;
    private Segment secondSegment;

    
    public PairEnumerator(IGenericEnumerable<Segment> first, IGenericEnumerable<Segment> second)
    {
      this.first = first.iterator();
      this.second = second.iterator();
    }
    
    public final SegmentPair current()
    {
      if (this.finished) {
        throw new NoSuchElementException();
      }
      return this.pair;
    }
    
    @Override
    public IGenericEnumerator<SegmentPair> iterator()
    {
      return this;
    }
    
    /**
     * Each call computes and stores a new pair, so calls must alternate with next. Worked case:
     * copying 150 items from index 0 of a chunked array with chunkSize 100 into a plain array
     * gives source segments 100 and 50 against one target segment of 150. The first pair copies
     * 100, leaving source 0 and target 50. The second advances the source and copies 50. The third
     * finds the source exhausted and finishes.
     */
    @Override
    public final boolean hasNext()
    {
      if (this.pair == null)
      {
        if ((!this.first.hasNext()) || (!this.second.hasNext()))
        {
          this.finished = true;
          return false;
        }
        this.firstSegment = this.first.next();
        this.secondSegment = this.second.next();
      }
      if ((this.firstSegment == null) || (this.secondSegment == null))
      {
        this.finished = true;
        return false;
      }
      // A side whose segment is used up moves to its next segment; with none left, iteration ends.
      if (this.firstSegment.count <= 0L) {
        if (!this.first.hasNext())
        {
          this.firstSegment = null;
          this.finished = true;
          return false;
        }
        this.firstSegment = this.first.next();
      }
      if (this.secondSegment.count <= 0L) {
        if (!this.second.hasNext())
        {
          this.secondSegment = null;
          this.finished = true;
          return false;
        }
        this.secondSegment = this.second.next();
      }
      // Both halves are limited to the shorter count, and the leftovers are kept for the next
      // call.
      long count = MathUtils.min(this.firstSegment.count, this.secondSegment.count);
      this.pair = new SegmentPair(this.firstSegment.limit(count), 
        this.secondSegment.limit(count), count);
      this.firstSegment = this.firstSegment.sliceFrom(count);
      this.secondSegment = this.secondSegment.sliceFrom(count);
      return true;
    }
    
    /**
     * Rewinds both iterators and clears pair, so the next hasNext fetches fresh first segments.
     */
    @Override
    public final void reset()
    {
      this.first.reset();
      this.second.reset();
      this.pair = null;
    }

    @Override
    public final void dispose()
    {
      this.first.dispose();
      this.second.dispose();
    }

    @Override
    public void remove()
    {
      throw new UnsupportedOperationException();
    }

    @Override
    public Object next()
    {
      return current();
    }
  }
  
  // yields one segment per chunk covering the requested range
  private static class SegmentEnumerator
    implements IGenericEnumerable<Segment>, IGenericEnumerator
  {
    private final long count;
    private final boolean defaulting;
    private final SegmentCursorSource source;
    private int startBlock = 0;
    private int startOffset = 0;
    /**
     * Items still to cover; each yielded segment subtracts its count.
     */
    private long remaining;
    private int block;
    private int offset;
    private Segment current;

    
    /**
     * Locates the start chunk and offset once; reset then copies them into the moving block and
     * offset.
     */
    public SegmentEnumerator(ChunkedArray<?> array, long startIndex, long count, boolean defaulting)
    {
      int[] blockHolder = { this.startBlock };
      int[] offsetHolder = { this.startOffset };
      array.locate(startIndex, blockHolder, offsetHolder);
      this.startBlock = blockHolder[0];
      this.startOffset = offsetHolder[0];
      this.count = count;
      this.defaulting = defaulting;
      this.source = new SegmentCursorSource(array);
      reset();
    }
    
    public final Segment current()
    {
      if (this.current == null) {
        throw new NoSuchElementException();
      }
      return this.current;
    }
    
    @Override
    public final IGenericEnumerator<Segment> iterator()
    {
      return this;
    }
    
    /**
     * Like PairEnumerator, each call creates the next segment. Only the first segment starts at
     * the located offset; later ones start at 0 in the following chunk. With chunkSize 100, start
     * 250 and count 120, the segments are block 2 offset 50 count 50, then block 3 offset 0 count
     * 70.
     */
    @Override
    public final boolean hasNext()
    {
      if (this.remaining <= 0L)
      {
        this.current = null;
        return false;
      }
      int block = this.block;
      int offset = this.offset;
      long count = (int)MathUtils.min(this.remaining, (long)this.source.array.chunkSize - this.offset);
      if (this.defaulting) {
        this.current = new DefaultingSegment(
          this.source, block, offset, count);
      } else {
        this.current = new PassiveSegment(
          this.source, block, offset, count);
      }
      this.block += 1;
      this.offset = 0;
      this.remaining -= count;
      return true;
    }
    
    @Override
    public final void reset()
    {
      this.remaining = this.count;
      this.block = this.startBlock;
      this.offset = this.startOffset;
      this.current = null;
    }
    
    @Override
    public final void dispose() {}

    @Override
    public void remove()
    {
      throw new UnsupportedOperationException();
    }

    @Override
    public Object next()
    {
      return current();
    }
  }
}
