package com.belvovio.editor.internal.c.a.i.internal.segments;

/**
 * A segment inside one chunk of a chunked array.
 */
public abstract class BlockSegment
  extends Segment
{
  protected final SegmentCursorSource source;
  protected final int block;

  protected BlockSegment(SegmentCursorSource source, int block, long start, long count)
  {
    super(start, count);
    this.source = source;
    this.block = block;
  }

  // copies lock the chunk's page, the same lock the array's item accessors take
  @Override
  public Object getSource()
  {
    return this.source.array.pool.getBuffer(this.block).getLock();
  }
}
